// Inflates the digital-document upload activity layout into its binding.
package common;

import android.view.LayoutInflater;
import android.view.View;

import co.galtalor.sdk.R;
import kotlin.jvm.functions.Function1;

/**
 * Inflates activity_digital_document_upload without a parent and passes the views found by id in
 * the binding constructor's order: toolbar, toolbarTitle, then the subtitle view as actionText,
 * then progressBar.
 */
public final class UploadBindingInflater implements Function1<LayoutInflater, ActivityDigitalDocumentUploadBinding> {
    public static final UploadBindingInflater INSTANCE = new UploadBindingInflater();

    @Override
    public ActivityDigitalDocumentUploadBinding invoke(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_digital_document_upload, null, false);
        return new ActivityDigitalDocumentUploadBinding(root, root.findViewById(R.id.toolbar_back_digital_upload), root.findViewById(R.id.toolbar_title), root.findViewById(R.id.tv_subtitle_digital_upload), root.findViewById(R.id.progress_bar_digital_upload));
    }
}
