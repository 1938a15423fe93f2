/*
 * Holds two separate helpers in a ConstraintLayout subclass. A static method draws the first page
 * of a PDF at a content Uri into a bitmap. The other inflates a fallback layout, checks its
 * required children and shows a given message in it. The constructor inflates nothing and binding
 * is never assigned here, so the fallback layout appears only after setNotAvailablePdfVisualize is
 * called.
 */
package co.galtalor.sdk.core.design_system.components;

import shared.ViewFinder;

import app.document.ui.PdfBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.document.ui.SimplePdfVisualizerBinding;

import kotlin.jvm.internal.Intrinsics;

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
        View view = LayoutInflater.from(getContext()).inflate(2131493022, this, false);
        addView(view);
        int missingId = 2131296365;
        if ((ConstraintLayout) ViewFinder.find(view, 2131296365) != null) {
            missingId = 2131296400;
            if ((MaterialCardView) ViewFinder.find(view, 2131296400) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                missingId = 2131296725;
                if ((ImageView) ViewFinder.find(view, 2131296725) != null) {
                    missingId = 2131296754;
                    if ((LinearLayout) ViewFinder.find(view, 2131296754) != null) {
                        missingId = 2131297033;
                        TextView descriptionView = (TextView) ViewFinder.find(view, 2131297033);
                        if (descriptionView != null) {
                            missingId = 2131297037;
                            if ((TextView) ViewFinder.find(view, 2131297037) != null) {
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
