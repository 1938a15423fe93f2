/*
 * Drives TutorialActivity under Robolectric. Each test builds it from an intent with a document
 * type and an optional capture intent, then pages through with the next button. It checks the
 * title, the page count and what the press after the last page does. With a capture intent that
 * press launches the capture for a result, which the activity relays before finishing; without one
 * the activity just finishes.
 */
package co.galtalor.sdk.core.tutorial.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import co.galtalor.sdk.R;
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity;
import flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    /**
     * Fixes the requestCode, call_type and flow extras and runs create, start and resume through
     * setup(). capture_intent is added only when non-null, and it decides what the last page does.
     */
    private static TutorialActivity open(int documentType, Intent capture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
                .putExtra("document_type", documentType).putExtra("requestCode", 7)
                .putExtra("call_type", 1).putExtra("flow", 1);
        if (capture != null) intent.putExtra("capture_intent", capture);
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper after the click lets the posted pager and launch work run before the
     * caller asserts.
     */
    private static void next(TutorialActivity activity) {
        activity.binding.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void livenessTutorialPagesThenStartsCaptureAndPassesItsResultBack() {
        Intent capture = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class)
                .putExtra("flow", Flow.LIVENESS).putExtra("call_type", 1).putExtra("has_tutorial_before", true);
        TutorialActivity activity = open(23, capture);
        assertEquals(activity.getString(R.string.tutorial_liveness_title), activity.binding.titleView.getText().toString());
        assertEquals(3, activity.binding.pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.binding.tabs.getVisibility());

        // Two presses move the three-page pager from 0 to 2, where the button label switches to
        // the start text.
        next(activity);
        next(activity);
        assertEquals(2, activity.binding.pager.getCurrentItem());
        assertEquals(activity.getString(R.string.start_button), activity.binding.nextButton.getText().toString());
        next(activity);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("has_tutorial_before", false));

        // Result code 8 and the token extra must come back unchanged as this activity's own
        // result.
        shadowOf(activity).receiveResult(started, 8, new Intent().putExtra("galtalor_token", "t"));
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("t", shadowOf(activity).getResultIntent().getStringExtra("galtalor_token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void documentTutorialWithoutCaptureIntentCloses() {
        TutorialActivity activity = open(20, null);
        assertEquals(activity.getString(R.string.tutorial_document_title), activity.binding.titleView.getText().toString());
        assertEquals(2, activity.binding.pager.getAdapter().getItemCount());
        // This tutorial has two pages, so the second press goes past the last page. With no
        // capture intent nothing is started and the activity finishes.
        next(activity);
        next(activity);
        assertTrue(activity.isFinishing());
    }
}
