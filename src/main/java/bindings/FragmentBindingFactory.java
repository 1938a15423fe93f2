// Lazy lookup of a quality-bar child view; kind 2 is the tip text.
package bindings;

import android.view.View;

import kotlin.jvm.functions.Function0;
import co.galtalor.sdk.R;

public final class FragmentBindingFactory implements Function0<View> {
    public final int kind;
    public final View view;

    public FragmentBindingFactory(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public View invoke() {
        return view.findViewById(R.id.txt_tip);
    }
}
