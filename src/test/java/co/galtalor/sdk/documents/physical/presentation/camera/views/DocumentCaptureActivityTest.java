/*
 * Robolectric tests for the automatic document capture screen. A good frame offered to the quality
 * checker moves the model to CAPTURING; the picture passed to the capture callback is stored under
 * the document type and opens the preview screen, whose result 10 makes this screen finish with
 * the same code. A second test forces the fallback shutter path and makes storing fail, checking
 * that the shutter comes back and the state stays FALLBACK. A third checks that a denied camera
 * permission is requested once, not again on resume.
 */
package co.galtalor.sdk.documents.physical.presentation.camera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import app.document.ui.DocumentCaptureCallback;
import app.document.ui.LocalDataSource;
import capture.CaptureState;
import capture.CaptureStatus;
import capture.DocumentCaptureBinding;
import capture.DocumentCaptureViewModel;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity;
import documents.DocumentType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCaptureActivityTest {
    /** The capture screen for a CNH, with the camera permission granted or denied. */
    private static ActivityController<DocumentCaptureActivity> open(boolean cameraGranted) {
        // With the choreographer paused, frame callbacks run only as the test advances the main
        // looper, so animations do not move the UI on their own.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        if (cameraGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        // The screen reads its document type as an enum ordinal under "document_type"; CNH here,
        // so the stored file and the preview extra are checked against CNH.
        Intent intent = new Intent(app, DocumentCaptureActivity.class).putExtra("document_type", DocumentType.CNH.ordinal());
        // setup() drives the activity through create, start and resume, so the permission check
        // and camera wiring have run before the test acts.
        return Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup();
    }

    @Test
    public void goodFrameIsCapturedStoredAndPreviewedThenResult10Finishes() throws Exception {
        DocumentCaptureActivity activity = open(true).get();
        DocumentCaptureViewModel model = (DocumentCaptureViewModel) activity.viewModel.getValue();

        // The frame goes straight to the quality checker rather than through the camera, and the
        // test then waits for the model to report CAPTURING.
        model.qualityChecker.offer(CaptureFakes.goodDocument());
        CaptureFakes.await(() -> model.state.getValue() != null && model.state.getValue().status == CaptureStatus.CAPTURING);
        assertEquals(CaptureStatus.CAPTURING, model.state.getValue().status);

        // The camera's part: the picture taken on CAPTURING, as the camera listener hands it over.
        new DocumentCaptureCallback(activity).onBitmapReady(CaptureFakes.goodDocument());
        // Storing the picture and starting the preview finish asynchronously, so the test polls
        // for the started-for-result intent.
        CaptureFakes.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocumentPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(DocumentType.CNH.ordinal(), preview.getIntExtra("document_type", -1));
        // A non-empty file under CNH shows the JPEG was written before the preview opened.
        assertTrue(new LocalDataSource(activity).fileOf(DocumentType.CNH).length() > 0);

        // The preview's result code 10 is passed back through the screen, which finishes with 10
        // as its own result.
        shadowOf(activity).receiveResult(preview, 10, null);
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
    }

    @Test
    public void fallbackPictureThatCannotBeStoredLetsTheShutterBePressedAgain() throws Exception {
        DocumentCaptureActivity activity = open(true).get();
        DocumentCaptureViewModel model = (DocumentCaptureViewModel) activity.viewModel.getValue();
        DocumentCaptureBinding binding = (DocumentCaptureBinding) activity.getBinding();
        // Fallback is forced directly: the flag is set, the checker is stopped with a reason and
        // moved to FALLBACK; the shutter is enabled once the screen observes that state.
        model.fallback = true;
        model.qualityChecker.stop("fallback");
        model.qualityChecker.moveTo(new CaptureState(CaptureStatus.FALLBACK, null));
        CaptureFakes.await(() -> binding.shutterButton.isEnabled());
        // The picture's file can't be written: its path is taken by a folder.
        new LocalDataSource(activity).fileOf(DocumentType.CNH).mkdirs();

        // Pressing the shutter disables it until the picture has been handled, which the await and
        // assertion confirm.
        binding.shutterButton.performClick();
        CaptureFakes.await(() -> !binding.shutterButton.isEnabled());
        assertFalse(binding.shutterButton.isEnabled());
        // The save fails because the path is a directory; the screen re-enables the shutter and
        // keeps the FALLBACK state instead of moving on to the preview.
        new DocumentCaptureCallback(activity).onBitmapReady(CaptureFakes.goodDocument());
        CaptureFakes.await(() -> binding.shutterButton.isEnabled());
        assertTrue(binding.shutterButton.isEnabled());
        assertEquals(CaptureStatus.FALLBACK, model.state.getValue().status);
    }

    @Test
    public void deniedCameraIsAskedForOnceNotOnEveryResume() {
        ActivityController<DocumentCaptureActivity> controller = open(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // The screen asks with request code 1 when the permission is denied at start.
        assertEquals(1, asked.requestCode);
        controller.pause().resume();
        // assertSame proves the pause/resume made no new request: the last recorded request is
        // still the same object.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
