// Fallback shutter work of the automatic capture: kind 4 takes the picture, other kinds disable the shutter until it is handled.
package app.document.ui

import capture.DocumentCaptureBinding
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DocumentCaptureJob(private val activity: DocumentCaptureActivity, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding as DocumentCaptureBinding
        if (kind == 4) binding.cameraView.takePicture() else binding.shutterButton.isEnabled = false
    }
}
