// Lazy lookup of a fragment's view; kind 4 is the manual-capture intro button.
package binding;

import androidx.fragment.app.Fragment;

import co.galtalor.sdk.R;
import kotlin.jvm.functions.Function0;

public final class FragmentBindingFactory implements Function0<Object> {
    public final int kind;
    public final Fragment fragment;

    public FragmentBindingFactory(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment.requireView().findViewById(R.id.manual_capture_button);
    }
}
