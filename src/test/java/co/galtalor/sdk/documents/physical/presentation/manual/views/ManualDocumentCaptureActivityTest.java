/*
 * Tests the manual capture screen for RG_FRONT. The first test opens the tutorial from the manual
 * button, dismisses it, presses the shutter, delivers a picture through the camera view's
 * listeners, then checks the stored file, the preview intent, and that the preview's result 10
 * finishes this screen with 10. The second checks that a denied camera permission is requested
 * once and not again on resume.
 */
package co.galtalor.sdk.documents.physical.presentation.manual.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.List;
import app.document.ui.LocalDataSource;
import app.document.ui.ManualCaptureTutorialFragment;
import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity;
import com.otaliastudios.cameraview.CameraView;
import documents.DocumentType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManualDocumentCaptureActivityTest {
    @Test
    public void tutorialThenShutterStoresPictureOpensPreviewAndResult10Finishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ManualDocumentCaptureActivity.class).putExtra("document_type", DocumentType.RG_FRONT.ordinal());
        ManualDocumentCaptureActivity activity = Robolectric.buildActivity(ManualDocumentCaptureActivity.class, intent).setup().get();

        // The manual button adds the tutorial fragment; idling the main looper runs the pending
        // fragment transaction before the fragment list is read.
        activity.findViewById(R.id.manual_capture_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The tutorial is expected as the most recently added fragment, so the last entry is
        // checked.
        assertTrue(fragments.get(fragments.size() - 1) instanceof ManualCaptureTutorialFragment);
        activity.findViewById(R.id.manual_capture_tutorial_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tutorial's button removes it, leaving no fragments in the manager.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());

        View shutter = activity.findViewById(R.id.manual_capture_shutter);
        shutter.performClick();
        // The shutter press sets flag; the picture is then handed to the camera view's listeners
        // as the camera engine would after a shot.
        assertTrue(activity.flag);
        CaptureFakes.deliverPicture((CameraView) activity.cameraView.get(), CaptureFakes.goodDocument());
        // Storing and starting the preview finish asynchronously, so the test polls for the
        // started-for-result intent.
        CaptureFakes.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocumentPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(DocumentType.RG_FRONT.ordinal(), preview.getIntExtra("document_type", -1));
        // A non-empty RG_FRONT file shows the picture was written before the preview was opened.
        assertTrue(new LocalDataSource(activity).fileOf(DocumentType.RG_FRONT).length() > 0);

        // Result 10 from the preview is passed through, and the screen finishes with 10.
        shadowOf(activity).receiveResult(preview, 10, null);
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedCameraIsAskedForOnceNotOnEveryResume() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, ManualDocumentCaptureActivity.class).putExtra("document_type", DocumentType.RG_FRONT.ordinal());
        // With the permission denied, setup() alone triggers the request.
        ActivityController<ManualDocumentCaptureActivity> controller = Robolectric.buildActivity(ManualDocumentCaptureActivity.class, intent).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // The request uses code 1.
        assertEquals(1, asked.requestCode);
        controller.pause().resume();
        // The same request object after pause/resume means no second request was made.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
