// Views of the "PDF preview not available" layout of PdfCustomView.
package app.document.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PdfBinding {
    public final ConstraintLayout root;
    public final TextView description;

    public PdfBinding(ConstraintLayout root, TextView description) {
        this.root = root;
        this.description = description;
    }
}
