/*
 * Polls the view model's timeout flag every 500 ms and, once it is set, posts the detector's
 * current state with the code TIMEOUT.
 */
package app.document.ui

import components.DetectorState
import components.LivenessViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Reports the liveness timeout once the decode loop has flagged it. */
internal class FrameWorker(private val viewModel: LivenessViewModel, kind: Int) {
    suspend fun run(scope: CoroutineScope) {
        val decodeJob = viewModel.decodeJob
        while (!viewModel.timedOut) {
            // Stops without posting once the decode job has ended or was never set.
            if (decodeJob?.isActive != true) return
            delay(500)
        }
        val detector = viewModel.detector ?: return
        viewModel.state.postValue(DetectorState(detector.currentState, "TIMEOUT"))
    }
}
