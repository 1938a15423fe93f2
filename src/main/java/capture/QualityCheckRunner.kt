// Runs the quality checks of the automatic capture: camera frames queue on frameChannel and the current state's target judges them.
package capture

import android.graphics.Bitmap
import app.document.ui.DocumentQualityChecker
import app.document.ui.FrameTarget
import app.document.ui.ScanResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel

/**
 * Frames enter through offer, wait in a one-slot channel, and are judged by the checker bound to
 * CHECKING_QUALITY; verdicts return through onSuccess or onError, which post the next state to the
 * view model's LiveData.
 */
class QualityCheckRunner(@JvmField val viewModel: DocumentCaptureViewModel) : CoroutineScope, ScanResultListener {
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope; the work runs on the
     * Default dispatcher, off the main thread.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Default
    @JvmField @Volatile var running = false
    @JvmField @Volatile var state = CaptureState(CaptureStatus.CHECKING_QUALITY, null)
    @JvmField var job: Job? = null
    /**
     * CONFLATED keeps only the newest frame, so a slow check skips stale frames instead of
     * queueing them.
     */
    val frameChannel = Channel<Bitmap>(Channel.CONFLATED)
    @Volatile var waitingForResult = false
    val currentState get() = state
    val stateHolder get() = this
    val stateEvents get() = viewModel.state
    val stateViews = mapOf(CaptureStatus.CHECKING_QUALITY to FrameTarget(DocumentQualityChecker(this)))

    fun offer(frame: Bitmap) {
        // Frames are dropped unless the runner is running, is not awaiting a result, and is still
        // checking.
        if (running && !waitingForResult && state.status == CaptureStatus.CHECKING_QUALITY) frameChannel.trySend(frame)
    }

    /**
     * Clears the running and waiting flags and cancels the job; the state and the channel are left
     * as they are.
     */
    fun stop(reason: String) {
        running = false
        job?.cancel()
        job = null
        waitingForResult = false
    }

    /**
     * Posting works from any thread; resetting waitingForResult lets offer accept frames again.
     */
    fun moveTo(next: CaptureState) {
        state = next
        viewModel.state.postValue(next)
        waitingForResult = false
    }

    /**
     * Unlike moveTo, this leaves waitingForResult as it is, and the state leaves CHECKING_QUALITY,
     * so offer takes no frames while the picture is taken.
     */
    override fun onSuccess(result: Any?) {
        state = CaptureState(CaptureStatus.CAPTURING, null)
        viewModel.state.postValue(state)
    }

    /**
     * Codes map to QualityState by exact name, e.g. "SHARPNESS_ERROR" matches and any unknown code
     * gives GENERIC_ERROR.
     */
    override fun onError(code: String) = moveTo(CaptureState(CaptureStatus.CHECKING_QUALITY, QualityState.fromCode(code)))
}
