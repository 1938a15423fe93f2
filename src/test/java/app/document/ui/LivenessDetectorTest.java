/*
 * Drives LivenessActivity under Robolectric, feeding it faces drawn by LivenessFrames. It checks
 * the accessibility label shown to the user, the detector state, the timeout path and how preview
 * results end the screen. start builds the activity, takes the detector from its view model and
 * waits on real threads for the detector to get ready. judge pushes one frame into the first
 * listener of the neutral-expression handler and reads the label back. Every test must call start
 * before judge, and tearDown destroys whichever controller start left behind.
 */
package app.document.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import co.galtalor.sdk.R;
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity;
import co.galtalor.sdk.liveness.presentation.preview.views.LivenessPreviewActivity;
import components.ActivityBinding;
import components.LivenessViewModel;
import flow.Flow;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivenessDetectorTest {
    private ActivityController<LivenessActivity> controller;
    private LivenessActivity activity;
    private LivenessDetector detector;

    // Starts the screen and waits for its detector coroutine to set up face detection.
    private void start(Flow flow) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class);
        // With a null flow no extra is added; the last test restarts the screen this way.
        if (flow != null) intent.putExtra("flow", flow);
        // A second start destroys the previous activity first, so tearDown only has to end the
        // latest one.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        activity = controller.get();
        detector = ((LivenessViewModel) activity.viewModel.getValue()).detector;
        // The save job is set off the main thread. This polls for up to 5 s (200 × 25 ms), then
        // waits 50 ms more and idles the main looper so that any work posted during setup runs.
        for (int i = 0; i < 200 && detector.getSaveJob() == null; i++) Thread.sleep(25);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private String judge(Bitmap picture) {
        // The frame goes straight to the handler's listener, bypassing the camera. The main looper
        // is idled so the label update is applied before it is read.
        detector.getNeutralExpressionStateHandler().listeners.get(0).onResult(new FrameData(picture, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        return ((ActivityBinding) activity.getBinding()).accessibilityLabel.getText().toString();
    }

    @Test
    public void judgesDistanceCentringAndHeadAnglesWithTheirMessages() throws Exception {
        start(Flow.LIVENESS);
        // The neutral frame, a centred face half the frame width, gives the searching message.
        assertEquals(activity.getString(R.string.liveness_state_searching), judge(LivenessFrames.neutral()));
        // Each case changes one argument of the neutral face. Size 0.2 is too far and 0.9 too
        // close; a centre of 0.3 or 0.7 is an edge; eyeY 0.25 or 0.55 is tilted up or down;
        // eyeShift ±0.12 is tilted right or left; eyeDrop ±0.15 is reclined.
        Object[][] cases = {
                {LivenessFrames.face(0.5f, 0.5f, 0.2f, 0, 0.38f, 0, 0.2f), R.string.liveness_too_far},
                {LivenessFrames.face(0.5f, 0.5f, 0.9f, 0, 0.38f, 0, 0.2f), R.string.liveness_too_close},
                {LivenessFrames.face(0.3f, 0.5f, 0.5f, 0, 0.38f, 0, 0.2f), R.string.liveness_left_edge},
                {LivenessFrames.face(0.7f, 0.5f, 0.5f, 0, 0.38f, 0, 0.2f), R.string.liveness_right_edge},
                {LivenessFrames.face(0.5f, 0.3f, 0.5f, 0, 0.38f, 0, 0.2f), R.string.liveness_top_center_edge},
                {LivenessFrames.face(0.5f, 0.7f, 0.5f, 0, 0.38f, 0, 0.2f), R.string.liveness_lower_center_edge},
                {LivenessFrames.face(0.3f, 0.3f, 0.5f, 0, 0.38f, 0, 0.2f), R.string.liveness_top_left_edge},
                {LivenessFrames.face(0.7f, 0.7f, 0.5f, 0, 0.38f, 0, 0.2f), R.string.liveness_lower_right_edge},
                {LivenessFrames.face(0.5f, 0.5f, 0.5f, 0, 0.25f, 0, 0.2f), R.string.liveness_up_tilted},
                {LivenessFrames.face(0.5f, 0.5f, 0.5f, 0, 0.55f, 0, 0.2f), R.string.liveness_down_tilted},
                {LivenessFrames.face(0.5f, 0.5f, 0.5f, 0.12f, 0.38f, 0, 0.2f), R.string.liveness_right_tilted},
                {LivenessFrames.face(0.5f, 0.5f, 0.5f, -0.12f, 0.38f, 0, 0.2f), R.string.liveness_left_tilted},
                {LivenessFrames.face(0.5f, 0.5f, 0.5f, 0, 0.38f, 0.15f, 0.2f), R.string.liveness_reclined_right},
                {LivenessFrames.face(0.5f, 0.5f, 0.5f, 0, 0.38f, -0.15f, 0.2f), R.string.liveness_reclined_left},
        };
        for (Object[] c : cases) {
            assertEquals(activity.getString((Integer) c[1]), judge((Bitmap) c[0]));
            // Guidance messages leave the detector in SEARCHING instead of advancing it.
            assertEquals(LivenessState.SEARCHING, detector.getCurrentState());
        }
        // No face: shown only at the third frame in a row.
        Bitmap wall = LivenessFrames.face(0, 0, 0, 0, 0, 0, 0);
        String shown = judge(wall);
        // The first two no-face frames leave the label unchanged from one call to the next.
        assertEquals(shown, judge(wall));
        assertEquals(activity.getString(R.string.liveness_default_error), judge(wall));
    }

    @Test
    public void timeoutPausesTheDetectorAndIsReported() throws Exception {
        start(Flow.LIVENESS);
        LivenessViewModel vm = (LivenessViewModel) activity.viewModel.getValue();
        // Moves the start time back past storageTimeout by 1 s. Advancing the looper by 200 ms
        // then lets the timeout check run.
        vm.startTimeMillis -= LivenessViewModel.storageTimeout + 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(vm.timedOut);
        // After the timeout, the current state maps to the bypass handler.
        assertSame(detector.getBypassStateHandler(), detector.getStateToViewModelMap().get(detector.getCurrentState()));
        // Polls for up to 2.5 s (100 × 25 ms), idling the main looper each round so that posted
        // work can publish the TIMEOUT state.
        for (int i = 0; i < 100 && !"TIMEOUT".equals(vm.state.getValue().code); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("TIMEOUT", vm.state.getValue().code);
    }

    @Test
    public void answer8FinishesOtherAnswersRestartTheAttempt() throws Exception {
        start(Flow.LIVENESS);
        judge(LivenessFrames.neutral());
        Intent preview = new Intent(activity, LivenessPreviewActivity.class);
        activity.permissionLauncher.launch(preview);
        // A result code of 0 from the preview keeps the activity open and sends the detector back
        // to PREPARING.
        shadowOf(activity).receiveResult(preview, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(LivenessState.PREPARING, detector.getCurrentState());
        assertEquals(activity.getString(R.string.liveness_state_preparing), ((ActivityBinding) activity.getBinding()).accessibilityLabel.getText().toString());

        start(null);
        activity.permissionLauncher.launch(preview);
        // Result code 8, after a start with no flow extra, finishes the activity with result code
        // -1, which is Activity.RESULT_OK.
        shadowOf(activity).receiveResult(preview, 8, null);
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
    }
}
