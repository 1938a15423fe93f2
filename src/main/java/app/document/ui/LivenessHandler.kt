/*
 * Turns each posted value into output on the liveness capture screen: kind 0 reads a DetectorState
 * and writes a message, and any other kind reads an Int into the progress bar. SUCCESS also
 * launches the preview through the activity's launcher, passing the activity's flow.
 */
package app.document.ui

import android.content.Intent
import co.galtalor.sdk.R
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity
import co.galtalor.sdk.liveness.presentation.preview.views.LivenessPreviewActivity
import components.ActivityBinding
import components.DetectorState

/** Shows the liveness detector's states (kind 0) and capture count (kind 1) on the capture screen; SUCCESS opens the preview. */
class LivenessHandler(private val activity: LivenessActivity, private val kind: Int) {
    /**
     * A value of the wrong type for the kind throws ClassCastException.
     */
    fun invoke(value: Any?) {
        val binding = activity.binding as ActivityBinding
        if (kind != 0) {
            binding.captureProgress.progress = value as Int
            return
        }
        val event = value as DetectorState
        val message = when {
            event.state == LivenessState.SUCCESS -> {
                activity.permissionLauncher.launch(Intent(activity, LivenessPreviewActivity::class.java).putExtra("flow", activity.flow))
                activity.getString(R.string.liveness_state_success)
            }
            // A non-empty code wins over the state text, as with the TIMEOUT code FrameWorker
            // posts.
            event.code.isNotEmpty() -> activity.getErrorMessage(event)
            else -> activity.getString(
                when (event.state) {
                    LivenessState.PREPARING -> R.string.liveness_state_preparing
                    LivenessState.SEARCHING -> R.string.liveness_state_searching
                    LivenessState.HOLD_STEADY -> R.string.liveness_state_hold_steady
                    LivenessState.NEUTRAL_CAPTURE -> R.string.liveness_state_neutral
                    LivenessState.CHALLENGE_CAPTURE -> R.string.liveness_state_challenge
                    else -> R.string.liveness_state_saving
                }
            )
        }
        // Text and content description are set together so accessibility services read the same
        // message.
        binding.accessibilityLabel.text = message
        binding.accessibilityLabel.contentDescription = message
    }
}
