// Inflates the digital-document feedback activity layout into its binding.
package common;

import android.view.LayoutInflater;

import co.galtalor.sdk.R;
import kotlin.jvm.functions.Function1;

/**
 * Implements Function1 so it can be passed where a (LayoutInflater) -> binding function is
 * expected; inflating with no parent means the root's layout params are not applied.
 */
public final class FeedbackBindingInflater implements Function1<LayoutInflater, ActivityDigitalDocumentFeedbackBinding> {
    public static final FeedbackBindingInflater INSTANCE = new FeedbackBindingInflater();

    @Override
    public ActivityDigitalDocumentFeedbackBinding invoke(LayoutInflater inflater) {
        return new ActivityDigitalDocumentFeedbackBinding(inflater.inflate(R.layout.activity_digital_document_feedback, null, false));
    }
}
