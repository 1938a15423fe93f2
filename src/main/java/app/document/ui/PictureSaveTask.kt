/*
 * Converts a bitmap to bytes, stores it under the view model's current capture and reports the
 * result, through a callback for kind 0 and through the result channel for any other kind.
 */
package app.document.ui

import android.graphics.Bitmap
import android.util.Log
import common.SdkLogger as LogSettings
import capture.CaptureState as ResultState
import capture.CaptureStatus as ResultKind
import capture.DocumentCaptureViewModel as PictureViewModel
import kotlinx.coroutines.CoroutineScope

internal class PictureSaveTask(
    private val kind: Int,
    private val viewModel: PictureViewModel,
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
    private val PictureViewModel.capture get() = documentType

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        if (kind == 0) {
            try {
                val bytes = bitmap.toByteArray()
                // A null capture throws NullPointerException here, which the catch turns into
                // onError.
                viewModel.pictureStore.save(bytes, viewModel.capture!!)
                viewModel.callback?.onSuccess(null)
            } catch (error: Exception) {
                viewModel.callback?.onError("")
            }
        } else {
            try {
                val bytes = bitmap.toByteArray()
                viewModel.pictureStore.save(bytes, viewModel.capture!!)
                viewModel.resultChannel.publish(ResultState(ResultKind.SUCCESS, null))
            } catch (error: Exception) {
                // A failure puts the screen back to fallback, so the shutter can be pressed again;
                // it is logged only when log settings are configured.
                viewModel.resultChannel.publish(ResultState(ResultKind.FALLBACK, null))
                if (LogSettings.config != null) {
                    // logs only when the configured level is at or above ordinal 1
                    if (LogSettings.logLevel!!.ordinal >= 1) {
                        Log.d("galtalorSdk", "DocumentCaptureViewModel: error while savingPictureForFallback")
                    }
                }
            }
        }
    }
}
