// View binding of the digital-document upload activity layout.
package common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the feedback binding, this one does no lookups: UploadBindingInflater finds the views and
 * passes them in, and the constructor only stores them.
 */
public final class ActivityDigitalDocumentUploadBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView actionText;
    public final ProgressBar progressBar;

    /**
     * Nothing is checked, so a view missing from the layout arrives here as null.
     */
    public ActivityDigitalDocumentUploadBinding(View root, Toolbar toolbar, TextView toolbarTitle, TextView actionText, ProgressBar progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.actionText = actionText;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
