/*
 * Coroutine helpers for document capture: a timed hint on the preview title and two polling loops
 * that hand frame rectangles to registered views. The loops run until their coroutine is
 * cancelled. They read frameChannel and the waitingForResult flag on the owning QualityCheckRunner
 * or LivenessDetector.
 */
package app.document.ui

import androidx.core.content.ContextCompat
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity
import co.galtalor.sdk.R
import capture.QualityCheckRunner
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Touches views, so it must run on the main thread; the hint stays three seconds, and cancellation
 * during the delay leaves the auto-capture text shown.
 */
suspend fun DocumentPreviewActivity.showPreviewText() = with(binding) {
    title.text = getString(R.string.document_preview_auto_capture_text)
    title.setTextColor(ContextCompat.getColor(this@showPreviewText, R.color.system_pending))

    delay(3000)

    title.text = getString(R.string.document_preview_default_text)
    title.setTextColor(ContextCompat.getColor(this@showPreviewText, R.color.system_standard))
}


internal suspend fun QualityCheckRunner.runTargetLoop() {
    while (true) {
        if (!frameChannel.isEmpty) {
            // While waitingForResult is true a pass does nothing, so at most one rect is delivered
            // until the flag is cleared.
            if (waitingForResult) { delay(10); continue }
            waitingForResult = true
            val state = currentState
            stateHolder.stateEvents.postValue(state)

            // Views are looked up by currentState.key here, whereas runDetectorLoop uses the state
            // itself as the key.
            val view = stateViews[currentState.key]
            if (view != null) {
                val rect = frameChannel.tryReceive().getOrNull()
                view.result = rect
                view.attempts = 0
                // Only the first registered callback is notified, and attempts restarts at zero
                // with every delivered rect.
                view.callbacks[0].onResult(rect)
            }
        }
        // Cancellation ends the loop here by throwing CancellationException.
        delay(10)
    }
}

internal suspend fun LivenessDetector.runDetectorLoop() {
    while (true) {
        if (!frameChannel.isEmpty) {
            if (isWaitingCallback) { delay(10); continue }
            isWaitingCallback = true
            val state = currentState
            val view = stateToViewModelMap[state]
            if (view != null) {
                val rect = frameChannel.tryReceive().getOrNull()
                view.result = rect
                view.attempts = 0
                view.listeners[0].onResult(rect)
            }
        }
        delay(10)
    }
}
