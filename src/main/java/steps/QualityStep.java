// One step of the quality checklist (title, icon, optional chevron) drawn for its CaptureMode.
package steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.document.ui.CaptureMode;
import co.galtalor.sdk.R;

public final class QualityStep {
    public final TextView title;
    public final ImageView icon;
    public final int iconRes;
    public final ImageView chevron;
    /**
     * The last mode given to setState; null before the first call.
     */
    public CaptureMode state;

    public QualityStep(TextView title, ImageView icon, int iconRes, ImageView chevron) {
        this.title = title;
        this.icon = icon;
        this.iconRes = iconRes;
        this.chevron = chevron;
    }

    /**
     * DISABLED dims title and icon to 35% opacity; READY shows the done icon and the chevron;
     * every other mode shows iconRes at full opacity with the chevron hidden.
     */
    public void setState(CaptureMode mode) {
        state = mode;
        float alpha = mode == CaptureMode.DISABLED ? 0.35f : 1f;
        title.setAlpha(alpha);
        icon.setAlpha(alpha);
        icon.setImageResource(mode == CaptureMode.READY ? R.drawable.ic_quality_step_done : iconRes);
        if (chevron != null) {
            // INVISIBLE, not GONE, keeps the chevron's space, so the row does not shift when the
            // step becomes ready.
            chevron.setVisibility(mode == CaptureMode.READY ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
