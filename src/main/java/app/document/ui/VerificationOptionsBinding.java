// View binding of the verification options page (layout fragment_verification_options).
package app.document.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;

/**
 * Finds the four option views under root once, at construction, so each id must exist in the
 * inflated layout for its field to be non-null.
 */
public final class VerificationOptionsBinding implements ViewBinding {
    public final View root;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button actionButton;

    public VerificationOptionsBinding(View root) {
        this.root = root;
        this.iconView = root.findViewById(R.id.option_icon);
        this.titleView = root.findViewById(R.id.option_title);
        this.descriptionView = root.findViewById(R.id.option_description);
        this.actionButton = root.findViewById(R.id.option_button);
    }

    /**
     * Returns the view passed in, which VerificationOptionsBindingInflater picks as either the
     * inflated layout or the child it appended to the parent.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
