/*
 * View binding for the PDF viewer layout. It holds the inflated ConstraintLayout root and its
 * PdfCustomView child, both supplied by PdfViewerInflater, and returns the root from getRoot.
 */
package app.document.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.core.design_system.components.PdfCustomView;

public final class PdfViewerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final PdfCustomView pdfView;

    public PdfViewerBinding(ConstraintLayout root, PdfCustomView pdfView) {
        this.root = root;
        this.pdfView = pdfView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
