// View binding of the liveness preview screen (layout activity_liveness_preview).
package app.document.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds views already found by the caller; the constructor only stores them and looks nothing up,
 * so every argument must come from the inflated preview layout.
 */
public final class GaltalorActivityLivenessPreviewBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CardView cardView;
    public final Button nextStepButton;
    public final Button retakeButton;
    public final ImageView facialImage;
    public final LinearLayout nextStepButtonParent;
    /**
     * Stored apart from root although it has the same type; getRoot returns root, not this field.
     */
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvSubtitle;
    public final AppCompatTextView tvContextualMessage;
    /**
     * Binding of the tutorial page nested in this layout; its views are reached through it, not
     * through fields here.
     */
    public final TutorialPageBinding tutorialPage;

    public GaltalorActivityLivenessPreviewBinding(ConstraintLayout root, CardView cardView, Button nextStepButton, Button retakeButton, ImageView facialImage, LinearLayout nextStepButtonParent, ConstraintLayout rootView, Toolbar toolbar, TextView tvSubtitle, AppCompatTextView tvContextualMessage, TutorialPageBinding tutorialPage) {
        this.root = root;
        this.cardView = cardView;
        this.nextStepButton = nextStepButton;
        this.retakeButton = retakeButton;
        this.facialImage = facialImage;
        this.nextStepButtonParent = nextStepButtonParent;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvSubtitle = tvSubtitle;
        this.tvContextualMessage = tvContextualMessage;
        this.tutorialPage = tutorialPage;
    }

    /**
     * Returns root, the top view of the binding, as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
