// Fallback timer of the automatic capture: after the configured time without a good frame, switches to manual fallback.
package capture

import app.document.ui.SdkConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Polls every 250 ms until fallback is set, and returns at once when fallback is disabled in
 * SdkConfig.
 */
class FallbackTimer(private val viewModel: DocumentCaptureViewModel, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!SdkConfig.documentFallbackEnabled) return
        while (!viewModel.fallback) {
            delay(250)
            val checking = viewModel.qualityChecker?.state?.status == CaptureStatus.CHECKING_QUALITY
            // Fires only while checking and once the trigger time has passed, both in
            // milliseconds: with startTime 10000 and trigger 5000, the first poll at or after
            // 15000 switches.
            if (checking && System.nanoTime() / 1000000 - viewModel.startTime >= SdkConfig.documentFallbackTriggerTime) {
                // fallback is set first so the loop ends; then the runner stops taking frames and
                // posts FALLBACK.
                viewModel.fallback = true
                viewModel.qualityChecker?.let {
                    it.stop("fallback")
                    it.moveTo(CaptureState(CaptureStatus.FALLBACK, null))
                }
            }
        }
    }
}
