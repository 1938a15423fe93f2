/*
 * Holds the views of an overlay layout, a ConstraintLayout root and a message TextView, and
 * exposes the root through getRoot so it can be shown.
 */
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with a root and a message text view.
 */
public final class OverlayBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView messageView;

    public OverlayBinding(ConstraintLayout root, TextView messageView) {
        this.root = root;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
