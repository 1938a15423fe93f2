// View binding of the digital-document preview fragment layout.
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;
import co.galtalor.sdk.core.design_system.components.PdfCustomView;

/**
 * The three view fields are found by id inside root, and any id absent from the layout leaves its
 * field null.
 */
public final class FragmentDigitalDocumentUploadBinding implements ViewBinding {
    public final View root;
    public final TextView documentUploadTitle;
    public final PdfCustomView simplePdfVisualizerCustomView;
    public final View digitalDocumentUploadLoading;

    /**
     * The constructor is public, so a caller may wrap an existing view, as long as it contains
     * these three ids.
     */
    public FragmentDigitalDocumentUploadBinding(View root) {
        this.root = root;
        this.documentUploadTitle = root.findViewById(R.id.document_upload_title);
        this.simplePdfVisualizerCustomView = root.findViewById(R.id.simple_pdf_visualizer_custom_view);
        this.digitalDocumentUploadLoading = root.findViewById(R.id.digital_document_upload_loading);
    }

    /**
     * With attach true and a non-null parent, the inflater returns parent itself, so root and all
     * lookups refer to the parent's tree.
     */
    public static FragmentDigitalDocumentUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentDigitalDocumentUploadBinding(inflater.inflate(R.layout.fragment_digital_document_upload, parent, attach));
    }

    /**
     * Returns the view the constructor received, which is the parent whenever inflate attached the
     * layout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
