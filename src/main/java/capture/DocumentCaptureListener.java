// Reacts to the automatic capture: kind 0 camera unavailable, kind 1 renders each CaptureState, kind 2 hears whether the picture was stored.
package capture;

import android.content.Intent;
import android.view.View;

import app.document.ui.ClickHandler;
import app.document.ui.OverlayStatus;
import app.document.ui.ScanResultListener;
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One object covers three roles, chosen by the interface the caller uses: the no-argument invoke
 * shows the fail tip, invoke(value) renders a CaptureState on the screen, and onSuccess and
 * onError feed the outcome of storing the picture back into the state flow that invoke(value)
 * renders.
 */
public final class DocumentCaptureListener implements Function0<Unit>, Function1<Object, Unit>, ScanResultListener {
    public final DocumentCaptureActivity activity;
    public final int kind;

    public DocumentCaptureListener(DocumentCaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Fetched again on each call from the activity's holder and cast to the automatic capture view
     * model.
     */
    private DocumentCaptureViewModel viewModel() {
        return (DocumentCaptureViewModel) activity.viewModel.getValue();
    }

    @Override
    public Unit invoke() {
        ((DocumentCaptureBinding) activity.getBinding()).qualityChecksBar.showFailTip();
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object value) {
        CaptureState state = (CaptureState) value;
        // A null state changes nothing on screen.
        if (state == null) {
            return Unit.INSTANCE;
        }
        DocumentCaptureBinding binding = (DocumentCaptureBinding) activity.getBinding();
        // The shutter is visible only in FALLBACK, so this line hides it for every other status
        // before its branch runs; moving from FALLBACK back to CHECKING_QUALITY therefore hides it
        // again.
        binding.shutterButton.setVisibility(state.status == CaptureStatus.FALLBACK ? View.VISIBLE : View.GONE);
        switch (state.status) {
            case CHECKING_QUALITY:
                // While checking, data holds the failing QualityState: with one, the tip bar
                // explains the failure and the overlay shows its FIRST status; with none, as after
                // a failed store, the tip and overlay status are reset.
                if (state.data instanceof QualityState) {
                    binding.qualityChecksBar.showTipForState((QualityState) state.data);
                    binding.overlay.setFullOverlayVisible(true);
                    binding.overlay.setOverlayStatus(OverlayStatus.FIRST);
                } else {
                    binding.qualityChecksBar.resetTip();
                    binding.overlay.setOverlayStatus(null);
                }
                break;
            case CAPTURING:
                binding.qualityChecksBar.showReadyTip();
                binding.overlay.hideScanner();
                binding.overlay.setFullOverlayVisible(true);
                binding.overlay.setOverlayStatus(OverlayStatus.SECOND);
                // The picture is requested when CAPTURING is rendered, which
                // QualityCheckRunner.onSuccess posts after a good frame; the camera delivers the
                // picture later, asynchronously.
                binding.cameraView.takePicture();
                break;
            case FALLBACK:
                binding.qualityChecksBar.showFailTip();
                binding.overlay.hideScanner();
                binding.overlay.setOverlayStatus(null);
                // In fallback the user takes the picture by hand, so the shutter is enabled and
                // its click goes to ClickHandler kind 6 with this activity.
                binding.shutterButton.setEnabled(true);
                binding.shutterButton.setOnClickListener(new ClickHandler(6, activity));
                break;
            case SUCCESS:
                // SUCCESS opens the preview with the document type and source as ordinals plus the
                // fallback flag, and its result returns through the activity's launcher.
                DocumentCaptureViewModel model = viewModel();
                Intent intent = new Intent(activity, DocumentPreviewActivity.class);
                intent.putExtra("document_type", model.documentType.ordinal());
                intent.putExtra("input_type", DocumentSource.PRINTED.ordinal());
                intent.putExtra("documentFallbackEnabled", model.fallback);
                activity.resultLauncher.launch(intent);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * A stored picture is published as SUCCESS through the result channel, which posts it to the
     * state LiveData that invoke(value) renders.
     */
    @Override
    public void onSuccess(Object result) {
        viewModel().resultChannel.publish(new CaptureState(CaptureStatus.SUCCESS, null));
    }

    /**
     * A failed store sends the runner back to checking with no QualityState, which resets the tip
     * bar and reopens the runner to new frames; with no runner nothing happens.
     */
    @Override
    public void onError(String code) {
        QualityCheckRunner runner = viewModel().qualityChecker;
        if (runner != null) {
            runner.moveTo(new CaptureState(CaptureStatus.CHECKING_QUALITY, null));
        }
    }
}
