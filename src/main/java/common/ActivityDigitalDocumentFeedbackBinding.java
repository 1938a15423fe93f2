// View binding of the digital-document feedback activity layout.
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;

/**
 * Holds the views of an already inflated feedback layout, each looked up once by id in the
 * constructor.
 */
public final class ActivityDigitalDocumentFeedbackBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final View primaryButton;
    public final View secondaryButton;
    public final ImageView feedbackImage;
    public final TextView feedbackTitle;
    public final TextView feedbackMessage;
    public final ImageView statusIcon;
    public final TextView statusText;

    /**
     * Each field comes from findViewById on root; an id missing from the layout leaves that field
     * null rather than failing here, so a mismatch shows only when the field is used. root is
     * expected to come from activity_digital_document_feedback, as FeedbackBindingInflater
     * provides.
     */
    public ActivityDigitalDocumentFeedbackBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.feedback_toolbar);
        this.toolbarTitle = root.findViewById(R.id.feedback_toolbar_title);
        this.primaryButton = root.findViewById(R.id.feedback_primary_button);
        this.secondaryButton = root.findViewById(R.id.feedback_secondary_button);
        this.feedbackImage = root.findViewById(R.id.feedback_image);
        this.feedbackTitle = root.findViewById(R.id.feedback_title);
        this.feedbackMessage = root.findViewById(R.id.feedback_message);
        this.statusIcon = root.findViewById(R.id.feedback_status_icon);
        this.statusText = root.findViewById(R.id.feedback_status_text);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
