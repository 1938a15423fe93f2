package app.document.ui

import kotlinx.coroutines.CoroutineScope

/** The detector's frame loop as a launchable task. */
internal class DetectionLoop(private val detector: LivenessDetector, kind: Int) {
    suspend fun run(scope: CoroutineScope) = detector.runDetectorLoop()
}
