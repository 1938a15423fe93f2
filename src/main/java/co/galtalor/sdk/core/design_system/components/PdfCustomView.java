/*
 * Holds two separate helpers in a ConstraintLayout subclass. A static method draws the first page
 * of a PDF at a content Uri into a bitmap. The other inflates a fallback layout, checks its
 * required children and shows a given message in it. The constructor inflates nothing and binding
 * is never assigned here, so the fallback layout appears only after setNotAvailablePdfVisualize is
 * called.
 */
package co.galtalor.sdk.core.design_system.components;

import androidx.viewbinding.ViewBindings;

import app.document.ui.PdfBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.document.ui.SimplePdfVisualizerBinding;

import kotlin.jvm.internal.Intrinsics;
import co.galtalor.sdk.R;

public final class PdfCustomView extends ConstraintLayout {
    public PdfBinding binding;
    public SimplePdfVisualizerBinding simplePdfVisualizerBinding;

    public PdfCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Returns null when the Uri is null or the resolver yields no descriptor. The bitmap takes the
     * page's width and height, and render mode 1 is RENDER_MODE_FOR_DISPLAY. Any failure,
     * including a checked exception from opening the file, is rethrown unchanged through
     * sneakyThrow.
     */
    public static Bitmap renderPdfToBitmap(Uri uri, Context fragmentContext) {
        try {
            if (uri != null) {
                ParcelFileDescriptor descriptor = fragmentContext.getContentResolver().openFileDescriptor(uri, "r");
                if (descriptor != null) {
                    PdfRenderer renderer = new PdfRenderer(descriptor);
                    PdfRenderer.Page page = renderer.openPage(0);
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                    page.render(bitmap, null, null, 1);
                    page.close();
                    // Closing the renderer also closes the descriptor it was given.
                    renderer.close();
                    return bitmap;
                }
            }
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each call inflates and adds another copy of the layout. The string goes into one TextView,
     * while the other lookups only verify that required views exist, throwing with the first
     * missing id.
     */
    public final void setNotAvailablePdfVisualize(String string) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pdf_custom, this, false);
        addView(view);
        int missingId = R.id.pdf_container;
        if (ViewBindings.findChildViewById(view, R.id.pdf_container) != null) {
            missingId = R.id.pdf_card;
            if (ViewBindings.findChildViewById(view, R.id.pdf_card) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                missingId = R.id.pdf_icon;
                if (ViewBindings.findChildViewById(view, R.id.pdf_icon) != null) {
                    missingId = R.id.pdf_text_layout;
                    if (ViewBindings.findChildViewById(view, R.id.pdf_text_layout) != null) {
                        missingId = R.id.pdf_description;
                        TextView descriptionView = ViewBindings.findChildViewById(view, R.id.pdf_description);
                        if (descriptionView != null) {
                            missingId = R.id.pdf_change_button;
                            if (ViewBindings.findChildViewById(view, R.id.pdf_change_button) != null) {
                                this.binding = new PdfBinding(root, descriptionView);
                                descriptionView.setText(string);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String id = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // as is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
