/*
 * Receives both screen results and camera bitmaps for a DocumentCaptureActivity and passes the
 * work to its CaptureViewModel. A result code of 10 finishes the capture activity with the same
 * code. Any other result resets the capture timer unless the view model is processing. A non-null
 * bitmap starts a PictureSaveTask on the IO dispatcher in the view model's scope, and a null one
 * puts the quality result back to checking.
 */
package app.document.ui;

import android.graphics.Bitmap;

import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;

import com.otaliastudios.cameraview.BitmapCallback;

import androidx.lifecycle.ViewModelKt;

import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;
import result.CaptureResult;
import result.CaptureResultCallback;

/**
 * Callback implementation for handling activity results and camera bitmaps.
 * 
 * @property activity Reference to the capture activity to update UI and handle results
 */
public final class DocumentCaptureCallback implements BitmapCallback, CaptureResultCallback {

    private final DocumentCaptureActivity activity;
    public DocumentCaptureCallback(DocumentCaptureActivity activity) {
        // Store the activity reference for later use
        this.activity = activity;
    }

    /**
     * Called with an activity result.
     * Finishes the activity with the same result code if it is 10.
     * 
     * @param object The result of the launched activity
     */
    @Override
    public void onCaptureResult(Object object) {
        // The result object must be a CaptureResult; any other type fails this cast.
        CaptureResult resultado = (CaptureResult) object;
        // Check if we should navigate back (result code 10)
        if (resultado.getResultCode() == 10) {
            // Set the result code and finish the activity
            activity.setResult(resultado.getResultCode());
            activity.finish();
        } else {
            // Update the last capture timestamp if not processing
            CaptureViewModel viewModel = (CaptureViewModel) activity.viewModel.getValue();
            if (!viewModel.processing) {
                // Worked: nanoTime 5,000,000,000 ns gives 5000 ms; this clock is monotonic, not
                // wall time, so lastCaptureMillis must only be compared with values from the same
                // clock.
                viewModel.lastCaptureMillis = System.nanoTime() / 1000000;
            }
        }
    }

    /**
     * Called when a bitmap is available from the camera.
     * Triggers image processing if a valid bitmap is provided.
     * 
     * @param bitmap The captured bitmap image
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap launches no task and only resets the quality result shown to the user.
        if (bitmap != null) {
            CaptureViewModel viewModel = (CaptureViewModel) activity.viewModel.getValue();
            // Process the bitmap in a background coroutine
            if (viewModel.processing) {
                // Both branches run on IO within the view model's scope and differ only in the
                // last task argument, chosen by whether processing is already under way.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), AppDispatchers.IO, new PictureSaveTask(viewModel, bitmap, null, 1), 2);
            }  else CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), AppDispatchers.IO, new PictureSaveTask(viewModel, bitmap, null, 0), 2);
        } else {
            // Update the quality result to show we're still checking
            ((CaptureViewModel) activity.viewModel.getValue())
                .qualityResult.setValue(
                        new QualityResult(QualityStatus.CHECKING_QUALITY, null)
                );
        }
    }
}
