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
import kotlinx.coroutines.BuildersKt;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import capture.DocumentCaptureViewModel;
import kotlinx.coroutines.CoroutineStart;

/**
 * Callback implementation for handling activity results and camera bitmaps.
 * 
 * @property activity Reference to the capture activity to update UI and handle results
 */
public final class DocumentCaptureCallback implements BitmapCallback, ActivityResultCallback<ActivityResult> {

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
    public void onActivityResult(ActivityResult object) {
        // The result object must be a CaptureResult; any other type fails this cast.
        ActivityResult resultado = object;
        // Check if we should navigate back (result code 10)
        if (resultado.getResultCode() == 10) {
            // Set the result code and finish the activity
            activity.setResult(resultado.getResultCode());
            activity.finish();
        } else {
            // Update the last capture timestamp if not processing
            DocumentCaptureViewModel viewModel = (DocumentCaptureViewModel) activity.viewModel.getValue();
            if (!viewModel.fallback) {
                // Worked: nanoTime 5,000,000,000 ns gives 5000 ms; this clock is monotonic, not
                // wall time, so lastCaptureMillis must only be compared with values from the same
                // clock.
                viewModel.startTime = System.nanoTime() / 1000000;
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
            DocumentCaptureViewModel viewModel = (DocumentCaptureViewModel) activity.viewModel.getValue();
            // Process the bitmap in a background coroutine
            if (viewModel.fallback) {
                // Both branches run on IO within the view model's scope and differ only in the
                // last task argument, chosen by whether processing is already under way.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), AppDispatchers.IO, CoroutineStart.DEFAULT, new PictureSaveTask(1, viewModel, bitmap));
            }  else BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), AppDispatchers.IO, CoroutineStart.DEFAULT, new PictureSaveTask(0, viewModel, bitmap));
        } else {
            // Update the quality result to show we're still checking
            ((DocumentCaptureViewModel) activity.viewModel.getValue())
                .callback.onError(
                        ""
                );
        }
    }
}
