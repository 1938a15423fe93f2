/*
 * Tests the liveness screen end to end against a local BackendServer. Made-up face frames are
 * pushed into the camera view's frame processor until the detector reaches a chosen state; then
 * the preview screen is built from the intent the liveness screen requested, and the uploaded
 * payloads are counted by tag. Result code 8 travels from the preview back to the liveness screen.
 * A second test checks that granting the camera permission and later resumes leave exactly one
 * frame processor registered.
 */
package co.galtalor.sdk.liveness.presentation.camera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.document.ui.LivenessDetector;
import app.document.ui.LivenessFrames;
import app.document.ui.LivenessState;
import app.document.ui.PayloadStore;
import app.document.ui.SdkStartup;
import co.galtalor.sdk.R;
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;
import co.galtalor.sdk.liveness.presentation.preview.views.LivenessPreviewActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import components.ActivityBinding;
import components.LivenessViewModel;
import flow.Flow;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import sdkbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LivenessFrames.Yuv.class)
public class LivenessActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; the base URL is published through a system property and the
        // SDK is installed with the camera already granted.
        server = BackendServer.start(0);
        System.setProperty("galtalor.backend.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        SdkStartup.install(app, "test-key", 0);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("galtalor.backend.url");
    }

    // The camera's frames go to the screen's frame processor; the decode loop (main looper) hands them on.
    public static void feed(LivenessActivity activity, Frame frame, LivenessState until, int max) throws Exception {
        // Only the first registered processor gets the frames; the second test checks that exactly
        // one is registered.
        FrameProcessor analyzer = processors(((ActivityBinding) activity.getBinding()).cameraView).get(0);
        LivenessDetector detector = ((LivenessViewModel) activity.viewModel.getValue()).detector;
        // Stops after max frames or as soon as the detector reports until; passing null keeps it
        // going for all max frames as long as the detector reports a state.
        for (int i = 0; i < max && detector.getCurrentState() != until; i++) {
            analyzer.process(frame);
            // Each frame is followed by 100 ms of main-looper time for the decode loop and a 40 ms
            // real sleep for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<FrameProcessor> processors(CameraView view) throws Exception {
        // Reads CameraView's private processor list by reflection; the list itself is returned, so
        // later size checks see registrations made after the call.
        Field f = CameraView.class.getDeclaredField("mFrameProcessors");
        f.setAccessible(true);
        return (List<FrameProcessor>) f.get(view);
    }

    @Test
    public void walksToSuccessUploadsCapturesAndAnswers8() throws Exception {
        PayloadStore.SHARED.payloads.clear();
        // The screen is opened for the LIVENESS flow with call type 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class)
                .putExtra("flow", Flow.LIVENESS).putExtra("call_type", 1);
        ActivityController<LivenessActivity> controller = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        LivenessActivity activity = controller.get();
        LivenessViewModel vm = (LivenessViewModel) activity.viewModel.getValue();
        Frame neutral = LivenessFrames.frame(LivenessFrames.neutral());
        // Up to 150 neutral frames bring the detector to CHALLENGE_CAPTURE, by which point it has
        // taken 8 captures.
        feed(activity, neutral, LivenessState.CHALLENGE_CAPTURE, 150);
        assertEquals(LivenessState.CHALLENGE_CAPTURE, vm.detector.getCurrentState());
        assertEquals(8, vm.detector.getCaptureCount());
        // Smile challenge: a neutral face does not pass it.
        feed(activity, neutral, null, 5);
        assertEquals(LivenessState.CHALLENGE_CAPTURE, vm.detector.getCurrentState());
        // After 5 more neutral frames no challenge capture has been counted.
        assertEquals(0, vm.detector.getChallengeCount());
        // Up to 60 smiling frames pass the challenge and reach SUCCESS, and the accessibility
        // label then shows the success text.
        feed(activity, LivenessFrames.frame(LivenessFrames.smiling()), LivenessState.SUCCESS, 60);
        assertEquals(LivenessState.SUCCESS, vm.detector.getCurrentState());
        assertEquals(activity.getString(R.string.liveness_state_success), ((ActivityBinding) activity.getBinding()).accessibilityLabel.getText().toString());

        // Robolectric only records started activities, so the preview is built here from the
        // intent the liveness screen asked to start.
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(preview);
        LivenessPreviewActivity previewActivity = Robolectric.buildActivity(LivenessPreviewActivity.class, preview.intent).setup().get();
        // Polls up to 250 rounds of 40 ms for the 10 payloads: 8 tagged SERIOUS from the neutral
        // captures and 2 tagged SMILE.
        for (int i = 0; i < 250 && PayloadStore.SHARED.payloads.size() < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<GaltalorPayload.Tag> tags = new ArrayList<>();
        for (Object p : PayloadStore.SHARED.payloads) tags.add(((GaltalorPayload) p).getTag());
        assertEquals(8, Collections.frequency(tags, GaltalorPayload.Tag.SERIOUS));
        assertEquals(2, Collections.frequency(tags, GaltalorPayload.Tag.SMILE));
        previewActivity.findViewById(R.id.next_step_button).performClick();
        assertTrue(previewActivity.isFinishing());
        // The preview's next-step button finishes it with result 8.
        assertEquals(8, shadowOf(previewActivity).getResultCode());

        // Result 8 handed back to the liveness screen makes it finish with 8 as well.
        shadowOf(activity).receiveResult(preview.intent, 8, null);
        assertTrue(activity.isFinishing());
        assertEquals(8, shadowOf(activity).getResultCode());
        // The controller is taken through pause, stop and destroy to close the screen's lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void grantAndEveryResumeLeaveOneFrameAnalyzer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        Intent intent = new Intent(app, LivenessActivity.class).putExtra("flow", Flow.LIVENESS).putExtra("call_type", 1);
        ActivityController<LivenessActivity> controller = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        CameraView camera = ((ActivityBinding) controller.get().getBinding()).cameraView;
        // With the permission denied, no frame processor is registered after setup.
        assertEquals(0, processors(camera).size());
        // The permission dialog: the screen pauses, the user grants, the screen resumes.
        controller.pause();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // Request code 1 matches the screen's request; grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        controller.get().onRequestPermissionsResult(1, new String[] {"android.permission.CAMERA"}, new int[] {0});
        controller.resume();
        // Resuming after the grant registers one processor.
        assertEquals(1, processors(camera).size());
        controller.pause().resume();
        // A further pause and resume does not add a second processor.
        assertEquals(1, processors(camera).size());
        controller.pause().stop().destroy();
    }
}
