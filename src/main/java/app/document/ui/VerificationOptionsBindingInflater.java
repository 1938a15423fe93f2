// Inflater of the verification options page's binding, handed to its fragment base.
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtalor.sdk.R;

import kotlin.jvm.functions.Function3;

public final class VerificationOptionsBindingInflater implements Function3<LayoutInflater, ViewGroup, Boolean, VerificationOptionsBinding> {
    public static final VerificationOptionsBindingInflater INSTANCE = new VerificationOptionsBindingInflater();

    @Override
    public VerificationOptionsBinding invoke(LayoutInflater inflater, ViewGroup parent, Boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_verification_options, parent, attachToParent);
        // With attachToParent true, inflate returns the parent instead of the new layout, so the
        // binding takes the parent's last child, which inflation just appended; parent must then
        // be non-null. Otherwise the returned view is the layout's own root.
        return new VerificationOptionsBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }
}
