/*
 * Counts one capture against the detector's limits and then saves its frame. The counters are
 * checked and raised under the detector's lock, so concurrent tasks cannot pass eight neutral or
 * two challenge captures. Saving runs outside the lock, and a failed save sets saveError instead
 * of raising savedImageCount.
 */
package app.document.ui

import kotlinx.coroutines.CoroutineScope

/** Counts and saves one neutral (kind 1) or challenge (kind 0) capture. */
internal class CaptureTask(private val detector: LivenessDetector, private val frame: FrameData, private val kind: Int) {
    suspend fun run(scope: CoroutineScope) {
        val taken = synchronized(detector) {
            if (kind == 1 && detector.captureCount < 8) {
                detector.captureCount++
                true
            } else if (kind == 0 && detector.challengeCount < 2) {
                detector.challengeCount++
                true
            } else {
                false
            }
        }
        if (!taken) return
        // With no metadata the frame counts as front-camera, so saveImage gets true and 1.
        val front = frame.metadata?.frontCamera ?: true
        val saved = detector.saveImage(frame, front, if (front) 1 else 0)
        synchronized(detector) {
            if (!saved) {
                detector.saveError = true
            } else if (detector.savedImageCount < detector.captureCount + detector.challengeCount) {
                detector.savedImageCount++
            }
        }
    }
}
