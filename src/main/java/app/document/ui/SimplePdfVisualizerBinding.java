// Views of the simple PDF preview layout (first page, file name, change link).
package app.document.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Takes views that are already found instead of looking them up, so the caller decides which views
 * fill each field; unlike SendBinding it does not implement ViewBinding and has no getRoot.
 */
public final class SimplePdfVisualizerBinding {
    public final ImageView ivPdfPreview;
    public final TextView tvFileName;
    public final TextView tvInfoBtnChange;
    public final ConstraintLayout root;

    public SimplePdfVisualizerBinding(ImageView ivPdfPreview, TextView tvFileName, TextView tvInfoBtnChange, ConstraintLayout root) {
        this.ivPdfPreview = ivPdfPreview;
        this.tvFileName = tvFileName;
        this.tvInfoBtnChange = tvInfoBtnChange;
        this.root = root;
    }
}
