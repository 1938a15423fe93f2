package components

import app.document.ui.announceCountdown
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The liveness screen's accessibility announce loop as a launchable coroutine block. */
class AnnounceLoop(private val activity: LivenessActivity, completion: Continuation<Unit>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.announceCountdown(scope)
}
