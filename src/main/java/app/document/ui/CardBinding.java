// Views of the option card layout used by CardCustomView.
package app.document.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * A plain holder, not a ViewBinding: it inflates and looks up nothing, and keeps the views its
 * caller passes.
 */
public final class CardBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardView;
    public final ImageView ivIcon;
    public final LinearLayout llContent;
    public final LinearLayout llPendingOrCompleted;
    public final TextView tvTitle;
    public final TextView tvStatus;

    /**
     * Arguments are stored in the order given, with no null checks, so a view passed as null stays
     * null in its field.
     */
    public CardBinding(ConstraintLayout root, MaterialCardView cardView, ImageView ivIcon, LinearLayout llContent, LinearLayout llPendingOrCompleted, TextView tvTitle, TextView tvStatus) {
        this.root = root;
        this.cardView = cardView;
        this.ivIcon = ivIcon;
        this.llContent = llContent;
        this.llPendingOrCompleted = llPendingOrCompleted;
        this.tvTitle = tvTitle;
        this.tvStatus = tvStatus;
    }
}
