// View binding of the multi-step verification screen (layout activity_multi_step_verification).
package app.document.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.core.design_system.components.CardCustomView;
import co.galtalor.sdk.core.design_system.components.TooltipCustomView;

/**
 * Unlike the bindings that look views up, this one finds nothing: the caller passes every view
 * already resolved, and the fields keep them exactly as given.
 */
public final class ActivityMultiStepVerificationBinding implements ViewBinding {
    /**
     * Kept typed as ConstraintLayout so callers can use it as one without a cast. getRoot hands it
     * out as a plain View.
     */
    public final ConstraintLayout root;
    public final CardCustomView cvOptionCamera;
    public final CardCustomView cvOptionManual;
    public final ConstraintLayout loadingView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView tvTitle;
    public final TooltipCustomView tooltipOptionCamera;
    public final TooltipCustomView tooltipOptionManual;

    /**
     * No argument is checked, so a view passed as null stays null in its field. The order of
     * parameters must match the order the caller resolves them in.
     */
    public ActivityMultiStepVerificationBinding(ConstraintLayout root, CardCustomView cvOptionCamera, CardCustomView cvOptionManual, ConstraintLayout loadingView, ProgressBar progressBar, Toolbar toolbar, TextView tvTitle, TooltipCustomView tooltipOptionCamera, TooltipCustomView tooltipOptionManual) {
        this.root = root;
        this.cvOptionCamera = cvOptionCamera;
        this.cvOptionManual = cvOptionManual;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tooltipOptionCamera = tooltipOptionCamera;
        this.tooltipOptionManual = tooltipOptionManual;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
