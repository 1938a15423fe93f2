// Bitmap of a manual capture's picture: kind 4 stores it for the screen's document type through BitmapUploader.
package callbacks

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.document.ui.BitmapUploader
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.PictureResult
import components.ManualCaptureViewModel
import kotlinx.coroutines.launch

/**
 * Receives the bitmap decoded from a manual capture's picture and hands it to the screen's view
 * model to be processed and stored under the screen's document type.
 */
class PictureBitmapCallback(
    private val result: PictureResult?,
    private val kind: Int,
    private val activity: ManualDocumentCaptureActivity,
) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        val viewModel = activity.viewModel.get() as ManualCaptureViewModel
        val type = activity.documentType
        // A missing bitmap or a screen with no document type ends the attempt at once: false is
        // posted to documentLiveData so observers learn that nothing was stored.
        if (bitmap == null || type == null) {
            viewModel.documentLiveData.postValue(false)
            return
        }
        // Processing and upload run in the view model's scope on its dispatcher, so they outlive
        // this callback but are cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(viewModel.dispatcher) { BitmapUploader(viewModel, viewModel.bitmapProcessor.process(bitmap), type).upload() }
    }
}
