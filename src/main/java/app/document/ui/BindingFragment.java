// Name the verification options screen uses for DigitalDocumentBaseFragment.
package app.document.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

/**
 * Adds nothing to DigitalDocumentBaseFragment. Subclasses pass a three-argument inflate function
 * (inflater, parent, attachToParent) straight through to it.
 */
public abstract class BindingFragment<B extends ViewBinding> extends DigitalDocumentBaseFragment<B> {
    public BindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
        super(inflate);
    }
}
