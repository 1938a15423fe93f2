// Start work of the automatic capture screen: records the screen and starts the scanner animation.
package capture

import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DocumentLaunchCoroutine(private val activity: DocumentCaptureActivity, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GaltalorEventsManager.trackScreen("DocumentCaptureActivity")
        (activity.binding as DocumentCaptureBinding).overlay.post { (activity.binding as DocumentCaptureBinding).overlay.showScanner() }
    }
}
