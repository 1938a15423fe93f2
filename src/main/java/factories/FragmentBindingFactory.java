// Supplies a screen's view model by kind (10 the send screen's, otherwise the liveness screen's), created once per activity by the view model store.
package factories;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import components.LivenessViewModel;
import app.document.ui.SendViewModel;
import kotlin.jvm.functions.Function0;

public final class FragmentBindingFactory implements Function0<Object> {
    private final ComponentActivity activity;
    private final int kind;

    public FragmentBindingFactory(int kind, ComponentActivity activity) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 10) {
            return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SendViewModel.class);
        }
        return new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(LivenessViewModel.class);
    }
}
