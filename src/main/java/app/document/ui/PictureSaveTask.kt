/*
 * Converts a bitmap to bytes, stores it under the view model's current capture and reports the
 * result, through a callback for kind 0 and through the result channel for any other kind.
 */
package app.document.ui

import android.graphics.Bitmap
import android.util.Log
import common.SdkLogger
import capture.CaptureState
import capture.CaptureStatus
import capture.DocumentCaptureViewModel
import logging.LogLevel
import kotlinx.coroutines.CoroutineScope

internal class PictureSaveTask(
    private val kind: Int,
    private val viewModel: DocumentCaptureViewModel,
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        if (kind == 0) {
            try {
                val bytes = bitmap.toByteArray()
                // A null capture throws NullPointerException here, which the catch turns into
                // onError.
                viewModel.pictureStore.save(bytes, viewModel.documentType!!)
                viewModel.callback?.onSuccess(null)
            } catch (error: Exception) {
                viewModel.callback?.onError("")
            }
        } else {
            try {
                val bytes = bitmap.toByteArray()
                viewModel.pictureStore.save(bytes, viewModel.documentType!!)
                viewModel.resultChannel.publish(CaptureState(CaptureStatus.SUCCESS, null))
            } catch (error: Exception) {
                // A failure puts the screen back to fallback, so the shutter can be pressed again;
                // it is logged only when log settings are configured.
                viewModel.resultChannel.publish(CaptureState(CaptureStatus.FALLBACK, null))
                if (SdkLogger.config != null) {
                    // logs only when the configured level is at or above ordinal 1
                    if (SdkLogger.logLevel!! >= LogLevel.MINIMAL) {
                        Log.d("galtalorSdk", "DocumentCaptureViewModel: error while savingPictureForFallback")
                    }
                }
            }
        }
    }
}
