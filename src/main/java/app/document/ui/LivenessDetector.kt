/*
 * Runs liveness capture as a state machine driven by frame-analysis callbacks. onSuccess moves
 * from PREPARING through SEARCHING, HOLD_STEADY, NEUTRAL_CAPTURE and CHALLENGE_CAPTURE to
 * SAVING_IMAGES and SUCCESS, and handleError falls back to SEARCHING with the counters cleared.
 * Each state maps to a StateHandler whose listener judges frames, and pausing points every state
 * at a bypass handler. start launches the detection loop once, frames arrive through a conflated
 * channel, and capture tasks run on bgThread. Every transition goes to viewModel.state, and
 * capture totals go to viewModel.capturedImages.
 */
package app.document.ui

import android.util.Log
import common.SdkLogger
import app.document.ui.LivenessState.CHALLENGE_CAPTURE
import app.document.ui.LivenessState.HOLD_STEADY
import app.document.ui.LivenessState.NEUTRAL_CAPTURE
import app.document.ui.LivenessState.PREPARING
import app.document.ui.LivenessState.SAVING_IMAGES
import app.document.ui.LivenessState.SEARCHING
import app.document.ui.LivenessState.SUCCESS
import com.google.mlkit.vision.face.FaceDetector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import androidx.lifecycle.MutableLiveData
import components.DetectorState as LivenessStateEvent
import components.LivenessViewModel

private fun <T> MutableLiveData<T>.g(value: T) = postValue(value)

/**
 * Moves through the liveness capture states for the frames it receives and saves the captured images.
 */
internal class LivenessDetector(
      val viewModel: LivenessViewModel,
      val saveUseCase: SaveLivenessFileUseCase,
      getFilesUseCase: GetFilesUseCase,
      val bgThread: CoroutineDispatcher,
) : FrameResultListener, CoroutineScope {

    /**
     * An empty context makes launch use the default dispatcher with no parent Job. Only saveJob is
     * kept for cancelling.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    lateinit var faceDetector: FaceDetector
    /**
     * Set by setPaused. While true, saveImage waits before saving.
     */
    private var paused = false
    /**
     * Makes start run only once, since nothing in this class sets it back to false.
     */
    var started = false
    /**
     * NEUTRAL_CAPTURE moves on when this is exactly 8 and CHALLENGE_CAPTURE when challengeCount is
     * exactly 2. SAVING_IMAGES waits until savedImageCount equals their sum.
     */
    var captureCount = 0
    var challengeCount = 0
    var saveJob: Job? = null
    var isWaitingCallback = false
    var savedImageCount = 0
    var saveError = false
    /**
     * SEARCHING moves to HOLD_STEADY only while this is 0.
     */
    var stableFaceCount = 0
    /**
     * Counts back-to-back NO_FACE_DETECTOR errors outside PREPARING. The third one publishes
     * SEARCHING and resets the count to 0.
     */
    var noFaceCount = 0
    /**
     * Maps each state to the handler that judges its frames. setPaused rewrites every entry, and
     * SUCCESS never gets one.
     */
    val stateToViewModelMap = mutableMapOf<LivenessState, StateHandler>()

    val neutralExpressionStateHandler : StateHandler = StateHandler(this)
    val challengeExpressionStateHandler : StateHandler = StateHandler(this)
    val savingImagesStateHandler : StateHandler = StateHandler(this)
    /**
     * Mapped only while paused; its listener is the activity's BypassListener.
     */
    val bypassStateHandler : StateHandler = StateHandler(this)

    var currentState: LivenessState = PREPARING
    /**
     * Millisecond time of entering HOLD_STEADY, or -1 when no hold is being timed.
     */
    var stateStartTimeStamp: Long = -1

    /**
     * CONFLATED keeps only the newest frame, so a slow consumer skips frames instead of building a
     * queue.
     */
    val frameChannel = Channel<FrameData>(Channel.CONFLATED)
    val neutralExpressionStateFlow = ExpressionListener(neutralExpressionStateHandler, false)
    val challengeExpressionStateFlow = ExpressionListener(challengeExpressionStateHandler, false)

    /**
     * Four states share the neutral handler, so a frame in any of them is judged by the neutral
     * listener.
     */
    init {
        val savingImagesStateFlow = SavingImagesListener(savingImagesStateHandler, getFilesUseCase)
        neutralExpressionStateHandler.listeners.add(neutralExpressionStateFlow)
        challengeExpressionStateHandler.listeners.add(challengeExpressionStateFlow)
        savingImagesStateHandler.listeners.add(savingImagesStateFlow)
        stateToViewModelMap[PREPARING] = neutralExpressionStateHandler
        stateToViewModelMap[SEARCHING] = neutralExpressionStateHandler
        stateToViewModelMap[HOLD_STEADY] = neutralExpressionStateHandler
        stateToViewModelMap[NEUTRAL_CAPTURE] = neutralExpressionStateHandler
        stateToViewModelMap[CHALLENGE_CAPTURE] = challengeExpressionStateHandler
        stateToViewModelMap[SAVING_IMAGES] = savingImagesStateHandler
    }


    /**
     * In PREPARING, NO_FACE_DETECTOR or NULL_BITMAP clears the counters but keeps the state. Any
     * other error counts as a success and moves to SEARCHING.
     */
    override fun handleError(param: String) {
        when (currentState) {
            PREPARING -> {
                when (param) {
                    "NO_FACE_DETECTOR", "NULL_BITMAP" -> {
                        captureCount = 0
                        challengeCount = 0
                        isWaitingCallback = false
                        savedImageCount = 0
                        saveError = false
                    }
                    else -> {
                        onSuccess(null)
                    }
                }
            }
            else -> {
                when (param) {
                    "NON_SMILING_ERROR" -> {
                        // A non-smiling result only re-arms the callback flag, keeping the state
                        // and counters so the challenge goes on.
                        isWaitingCallback = false
                    }
                    else -> {
                        captureCount = 0
                        challengeCount = 0
                        isWaitingCallback = false
                        savedImageCount = 0
                        saveError = false

                        // The state drops to SEARCHING at once, even when a NO_FACE_DETECTOR event
                        // is held back until the third error in a row.
                        currentState = SEARCHING
                        if (param == "NO_FACE_DETECTOR") {
                            if (++noFaceCount >= 3) {
                                noFaceCount = 0
                                viewModel.capturedImages.g(0)
                                viewModel.state.g(LivenessStateEvent(SEARCHING, param))
                            }
                        } else {
                            // Any other error, including the save failure from onSuccess,
                            // publishes SEARCHING with the error text and breaks the no-face
                            // streak.
                            noFaceCount = 0
                            viewModel.capturedImages.g(0)
                            viewModel.state.g(LivenessStateEvent(SEARCHING, param))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns saveUseCase's result for a frame with a bitmap. A missing bitmap is treated like an
     * error and returns false.
     */
    suspend fun saveImage(
        frame: FrameData,
        flipHorizontally: Boolean,
        cameraId: Int,
    ): Boolean {
        // A paused save is delayed, by 250 ms when flipping and 1500 ms otherwise, but it is still
        // carried out.
        if (paused) {
            delay(if (flipHorizontally) 250 else 1500)
        }

        return frame.bitmap?.let { bitmap ->
                val start = System.currentTimeMillis()
                val bReturn = saveUseCase.save(bitmap, flipHorizontally, cameraID = cameraId, eulerY = frame.eulerY)
                val saveExecutionTime = System.currentTimeMillis() - start
                // A save taking 200 ms or more is only logged, and its result is kept.
                if (saveExecutionTime >= 200) {
                    val message = "Spending too much time to save image: $saveExecutionTime ms"
                    if (SdkLogger.config != null) {
                        if (SdkLogger.logLevel!!.ordinal >= 1) {
                            Log.d("galtalorSdk", "Liveness: ".plus(message))
                        }
                    }
                }
                // Publishes the running total of neutral and challenge captures after each save.
                val capturedImagesCount = captureCount + challengeCount
                viewModel.capturedImages.g(capturedImagesCount)
                return bReturn
        } ?: run {
                // A missing bitmap in PREPARING advances to SEARCHING. In later states it resets
                // with an empty message and leaves noFaceCount alone.
                when (currentState) {
                    PREPARING -> {
                        onSuccess(null)
                    }
                    else -> {
                        captureCount = 0
                        challengeCount = 0
                        isWaitingCallback = false
                        savedImageCount = 0
                        saveError = false

                        currentState = SEARCHING
                        viewModel.capturedImages.g(0)
                        viewModel.state.g(LivenessStateEvent(SEARCHING, ""))
                    }
                }
                return false
            }
    }

    /**
     * Later calls return at once, and reset does not clear started.
     */
    fun start() {
        if (started) {
            return
        }
        started = true

        currentState = PREPARING
        // Any earlier loop is cancelled before launching, so only the job in saveJob is kept.
        saveJob?.let {
            it.cancel()
            saveJob = null
        }
        saveJob = launch { DetectionLoop(this@LivenessDetector, 2).run(this) }
        viewModel.state.g(LivenessStateEvent(currentState, ""))
    }

    /**
     * Pausing sends every state to the bypass handler, and resuming restores the mapping built in
     * init.
     */
    fun setPaused(p: Boolean) {
        paused = p
        stateToViewModelMap.run {
            if (p) {
                val bypass = bypassStateHandler
                this[PREPARING] = bypass
                this[SEARCHING] = bypass
                this[HOLD_STEADY] = bypass
                this[NEUTRAL_CAPTURE] = bypass
                this[CHALLENGE_CAPTURE] = bypass
                this[SAVING_IMAGES] = bypass
            } else {
                val neutral = neutralExpressionStateHandler
                val challenge = challengeExpressionStateHandler
                val saving = savingImagesStateHandler
                this[PREPARING] = neutral
                this[SEARCHING] = neutral
                this[HOLD_STEADY] = neutral
                this[NEUTRAL_CAPTURE] = neutral
                this[CHALLENGE_CAPTURE] = challenge
                this[SAVING_IMAGES] = saving
            }
        }
    }

    fun resume() = setPaused(false)

    /**
     * Unpauses and clears the counters back to PREPARING. stableFaceCount, started and saveJob are
     * left as they are.
     */
    fun reset() {
        setPaused(false)
        captureCount = 0
        challengeCount = 0
        isWaitingCallback = false
        savedImageCount = 0
        saveError = false
        viewModel.capturedImages.g(0)
        noFaceCount = 0

        currentState = PREPARING
        viewModel.state.g(LivenessStateEvent(currentState, ""))
    }

    /**
     * Each call advances at most one state. In SUCCESS, the else branch throws
     * IllegalArgumentException.
     */
    override fun onSuccess(param: Any?) {
        val frame = param as FrameData?
        when(currentState) {
            PREPARING -> {
                currentState = SEARCHING
                viewModel.state.g(LivenessStateEvent(SEARCHING, ""))
            }
            SEARCHING -> {
                // Entering HOLD_STEADY starts its timer. A non-zero stableFaceCount keeps
                // SEARCHING.
                if (stableFaceCount == 0) {
                    currentState = HOLD_STEADY
                    viewModel.state.g(LivenessStateEvent(HOLD_STEADY, ""))
                    stateStartTimeStamp = System.nanoTime() / 1000 / 1000
                }
            }
            HOLD_STEADY -> {
                // If HOLD_STEADY was entered at 10000 ms, a frame at 12000 stays because 2000 is
                // not greater than 2000. A frame at 12001 starts NEUTRAL_CAPTURE.
                val timeElapsed = System.nanoTime() / 1000 / 1000 - stateStartTimeStamp
                if (timeElapsed > 2000L) {
                    currentState = NEUTRAL_CAPTURE
                    viewModel.state.g(LivenessStateEvent(NEUTRAL_CAPTURE, ""))
                    stateStartTimeStamp = -1
                }
            }
            NEUTRAL_CAPTURE -> {
                // Reaching 8 moves to the challenge and hands the neutral referenceValue to the
                // challenge listener. Below 8, each frame launches a neutral CaptureTask on
                // bgThread.
                if(captureCount == 8) {
                    currentState = CHALLENGE_CAPTURE
                    viewModel.state.g(LivenessStateEvent(CHALLENGE_CAPTURE, ""))
                    challengeExpressionStateFlow.referenceValue = neutralExpressionStateFlow.referenceValue
                } else {
                    // A null frame launches nothing, so the state waits for the next callback.
                    frame?.let { captured ->
                        launch(bgThread) { CaptureTask(this@LivenessDetector, captured, 1).run(this) }
                    }
                }
            }
            CHALLENGE_CAPTURE -> {
                if(challengeCount == 2) {
                    currentState = SAVING_IMAGES
                    viewModel.state.g(LivenessStateEvent(SAVING_IMAGES, ""))
                } else {
                    frame?.let { captured ->
                        launch(bgThread) { CaptureTask(this@LivenessDetector, captured, 0).run(this) }
                    }
                }
            }
            SAVING_IMAGES -> {
                val capturedImagesCount = captureCount + challengeCount
                // With 8 neutral and 2 challenge captures, SUCCESS comes once savedImageCount is
                // 10. Until then, a save error resets through handleError.
                if (savedImageCount == capturedImagesCount) {
                    currentState = SUCCESS
                    viewModel.state.g(LivenessStateEvent(SUCCESS, ""))
                } else {
                    if (saveError) {
                        handleError("Fail to save image")
                    } else if (SdkLogger.config != null) {
                        if (SdkLogger.logLevel!!.ordinal >= 1) {
                            Log.d("galtalorSdk", "Liveness: waiting to save all images")
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("Invalid state: ${currentState.name}")
        }
        // Cleared after every handled state, so the next frame result can be accepted.
        isWaitingCallback = false
    }
}
