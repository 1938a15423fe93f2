/*
 * Tests the quality feedback views. The first test drives a standalone QualityChecksBarView
 * through each QualityState and checks the tip text, the current checklist step and the step
 * states, plus the fixed ready and fail tips and the tip chosen per document type. The second runs
 * the capture screen for RG_FRONT, feeds a dark frame, and checks that the failing state shows its
 * tip on the full overlay, hides the corners and the shutter, and that hiding the scanner freezes
 * its sweep.
 */
package co.galtalor.sdk.documents.physical.presentation.camera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.document.ui.CaptureMode;
import capture.CaptureState;
import capture.CaptureStatus;
import capture.DocumentCaptureBinding;
import capture.DocumentCaptureViewModel;
import capture.QualityCheckType;
import capture.QualityState;
import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import documents.DocumentType;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QualityViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text currently shown in the bar's tip TextView.
     */
    private String tip(QualityChecksBarView bar) {
        return ((TextView) bar.findViewById(R.id.txt_tip)).getText().toString();
    }

    @Test
    public void tipAndChecklistFollowEachQualityState() {
        QualityChecksBarView bar = new QualityChecksBarView(app, null);
        QualityCheckView checks = bar.qualityCheckView;
        // Each row holds a state, the tip string resource expected for it and the checklist step
        // expected as current; POSITION_ERROR expects no current step.
        Object[][] cases = {
                {QualityState.POSITION_ERROR, R.string.tip_position, null},
                {QualityState.TOO_DARK_ERROR, R.string.tip_light_low, QualityCheckType.POSITION},
                {QualityState.TOO_BRIGHT_ERROR, R.string.tip_light_high, QualityCheckType.POSITION},
                {QualityState.SHARPNESS_ERROR, R.string.tip_blur, QualityCheckType.LIGHT},
                {QualityState.REFLECTION_ERROR, R.string.tip_reflection, QualityCheckType.BLUR},
        };
        for (Object[] c : cases) {
            // Resetting to POSITION_ERROR before every row makes each state start from the same
            // checklist, not from the previous row's.
            bar.showTipForState(QualityState.POSITION_ERROR);
            bar.showTipForState((QualityState) c[0]);
            assertEquals(app.getString((Integer) c[1]), tip(bar));
            // The state's name is the assertion message, so a failing row names itself.
            assertEquals(c[0].toString(), c[2], checks.currentCheck);
        }
        // For SHARPNESS_ERROR the step before the failing one is READY, the failing one ENABLED
        // and the later one DISABLED; REFLECTION_ERROR below shifts this one step on, so blur
        // becomes READY and brightness ENABLED.
        bar.showTipForState(QualityState.POSITION_ERROR);
        bar.showTipForState(QualityState.SHARPNESS_ERROR);
        assertEquals(CaptureMode.READY, checks.lightStep.state);
        assertEquals(CaptureMode.ENABLED, checks.blurStep.state);
        assertEquals(CaptureMode.DISABLED, checks.brightnessStep.state);
        bar.showTipForState(QualityState.POSITION_ERROR);
        bar.showTipForState(QualityState.REFLECTION_ERROR);
        assertEquals(CaptureMode.READY, checks.lightStep.state);
        assertEquals(CaptureMode.READY, checks.blurStep.state);
        assertEquals(CaptureMode.ENABLED, checks.brightnessStep.state);

        bar.showReadyTip();
        assertEquals(app.getString(R.string.tip_ready), tip(bar));
        bar.showFailTip();
        assertEquals(app.getString(R.string.tip_fail), tip(bar));
        // Each document type gets its own positioning tip: CNH the open tip, CRLV the horizontal
        // tip, RG_FRONT the plain one; a liveness type is rejected with IllegalArgumentException.
        bar.setMessageByDocType(DocumentType.CNH);
        assertEquals(app.getString(R.string.tip_position_open), tip(bar));
        bar.setMessageByDocType(DocumentType.CRLV);
        assertEquals(app.getString(R.string.tip_position_horizontal), tip(bar));
        bar.setMessageByDocType(DocumentType.RG_FRONT);
        assertEquals(app.getString(R.string.tip_position), tip(bar));
        assertThrows(IllegalArgumentException.class, () -> bar.setMessageByDocType(DocumentType.LIVENESS_FRAME_SMILE));
    }

    @Test
    public void failingFrameShowsItsTipOnTheFullOverlay() throws Exception {
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, DocumentCaptureActivity.class).putExtra("document_type", DocumentType.RG_FRONT.ordinal());
        DocumentCaptureActivity activity = Robolectric.buildActivity(DocumentCaptureActivity.class, intent).setup().get();
        DocumentCaptureViewModel model = (DocumentCaptureViewModel) activity.viewModel.getValue();
        DocumentCaptureBinding binding = (DocumentCaptureBinding) activity.getBinding();
        // Fifty milliseconds of looper time let the first posted UI updates run, after which the
        // scanner is visible and the plain position tip is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, binding.overlay.findViewById(R.id.galtalorScannerDocument).getVisibility());
        assertEquals(app.getString(R.string.tip_position), tip(binding.qualityChecksBar));

        // document(0, 60, 0) draws a black table and black ink on a card of grey 60, which the
        // checker reports as TOO_DARK_ERROR.
        model.qualityChecker.offer(CaptureFakes.document(0, 60, 0));
        // A non-null data field means a quality result has arrived, not just a status change.
        CaptureFakes.await(() -> model.state.getValue() != null && model.state.getValue().data != null);
        CaptureState state = model.state.getValue();
        assertEquals(CaptureStatus.CHECKING_QUALITY, state.status);
        assertEquals(QualityState.TOO_DARK_ERROR, state.data);
        assertEquals(app.getString(R.string.tip_light_low), tip(binding.qualityChecksBar));
        // While a check fails, the full overlay is shown, the corner frame is gone and the shutter
        // is hidden.
        assertEquals(View.VISIBLE, binding.overlay.findViewById(R.id.cCameraOverlay_vFull).getVisibility());
        assertEquals(View.GONE, binding.overlay.findViewById(R.id.cCameraOverlay_rlCorners).getVisibility());
        assertEquals(View.GONE, binding.shutterButton.getVisibility());

        // Hiding the scanner stops its sweep where it is.
        View scanner = binding.overlay.findViewById(R.id.galtalorScannerDocument);
        binding.overlay.hideScanner();
        // The position is read right after hiding; 40 rounds of 40 ms then advance 1.6 seconds of
        // looper time, and the unchanged value shows the sweep neither continues nor resets.
        float stoppedAt = scanner.getTranslationY();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        assertEquals(stoppedAt, scanner.getTranslationY(), 0f);
    }
}
