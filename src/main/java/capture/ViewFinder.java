// Looks up one child of the quality checklist layout; index picks the view.
package capture;

import android.view.View;

import co.galtalor.sdk.R;
import kotlin.jvm.functions.Function0;

/**
 * Finds, on demand, one view of the quality checklist under view; index chooses its id from IDS.
 */
public final class ViewFinder implements Function0<View> {
    /**
     * index is a position in this array, so 0 is the position title and 10 the position icon; an
     * index outside 0 to 10 throws.
     */
    private static final int[] IDS = {
        R.id.qc_position_title, R.id.qc_blur_chevron, R.id.qc_blur_icon, R.id.qc_blur_title, R.id.qc_brightness_icon, R.id.qc_brightness_title,
        R.id.qc_light_chevron, R.id.qc_light_icon, R.id.qc_light_title, R.id.qc_position_chevron, R.id.qc_position_icon
    };
    public final View view;
    public final int index;

    public ViewFinder(View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public View invoke() {
        return view.findViewById(IDS[index]);
    }
}
