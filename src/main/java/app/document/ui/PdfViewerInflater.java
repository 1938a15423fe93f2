/*
 * Kotlin function object that inflates the PDF viewer layout and wraps it in a PdfViewerBinding;
 * INFLATER is the one shared instance.
 */
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.galtalor.sdk.core.design_system.components.PdfCustomView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import co.galtalor.sdk.R;

// Function reference to the binding's inflate(LayoutInflater, ViewGroup, boolean).
public final class PdfViewerInflater extends FunctionReferenceImpl implements Function3 {

    public static final PdfViewerInflater INFLATER = new PdfViewerInflater(3, PdfViewerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/galtalor/toolkit/databinding/FragmentDigitalDocumentPdfViewerBinding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        // Inflation always passes false for attaching, then adds the view to the parent only when
        // the third argument is true, so a null parent works only with false.
        View viewInflate = inflater.inflate(R.layout.view_pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
        // The PdfCustomView child is required. When it is absent, the NullPointerException message
        // carries the resource name of the missing id.
        PdfCustomView pdfCustomView = ViewBindings.findChildViewById(viewInflate, R.id.pdf_custom_view);
        if (pdfCustomView == null) {
            String resourceName = viewInflate.getResources().getResourceName(R.id.pdf_custom_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new PdfViewerBinding(constraintLayout, pdfCustomView);
    }

    /**
     * Passes the arity of 3, the owner class, the name, the JVM signature and the flags on to
     * FunctionReferenceImpl.
     */
    public PdfViewerInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
