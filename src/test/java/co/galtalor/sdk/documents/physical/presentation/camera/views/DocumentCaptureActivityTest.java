package co.galtalor.sdk.documents.physical.presentation.camera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import app.document.ui.DocumentCaptureCallback;
import app.document.ui.LocalDataSource;
import capture.CaptureStatus;
import capture.DocumentCaptureViewModel;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity;
import documents.DocumentType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCaptureActivityTest {
    @Test
    public void goodFrameIsCapturedStoredAndPreviewedThenResult10Finishes() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, DocumentCaptureActivity.class).putExtra("document_type", DocumentType.CNH.ordinal());
        DocumentCaptureActivity activity = Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup().get();
        DocumentCaptureViewModel model = (DocumentCaptureViewModel) activity.viewModel.getValue();

        model.qualityChecker.offer(CaptureFakes.goodDocument());
        CaptureFakes.await(() -> model.state.getValue() != null && model.state.getValue().status == CaptureStatus.CAPTURING);
        assertEquals(CaptureStatus.CAPTURING, model.state.getValue().status);

        // The camera's part: the picture taken on CAPTURING, as the camera listener hands it over.
        new DocumentCaptureCallback(activity).onBitmapReady(CaptureFakes.goodDocument());
        CaptureFakes.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocumentPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(DocumentType.CNH.ordinal(), preview.getIntExtra("document_type", -1));
        assertTrue(new LocalDataSource(activity).fileOf(DocumentType.CNH).length() > 0);

        shadowOf(activity).receiveResult(preview, 10, null);
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
    }
}
