// One step of the flow-manager screen: an icon and a label whose look follows the step state.
package app.document.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import co.galtalor.sdk.R

class StepIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The value is truncated by toInt and set as both width and height of the icon's layout
     * params, which are pixels, e.g. 24.7 gives 24 by 24; no sdp conversion happens here.
     */
    var iconSizeInSdp: Float = 0f
        set(value) {
            field = value
            // The first child must be the icon ImageView, or the cast throws.
            val icon = getChildAt(0) as ImageView
            icon.layoutParams = icon.layoutParams.apply {
                width = value.toInt()
                height = value.toInt()
            }
        }

    /**
     * ENABLE and PASS both keep full opacity, but only ENABLE leaves the view enabled; DISABLE
     * dims it to 40 percent.
     */
    fun setState(state: StepState) {
        val icon = getChildAt(0) as ImageView
        when (state) {
            StepState.ENABLE -> {
                isEnabled = true
                alpha = 1f
                icon.setImageResource(R.drawable.ic_step_active)
            }
            StepState.DISABLE -> {
                isEnabled = false
                alpha = 0.4f
                icon.setImageResource(R.drawable.ic_step_idle)
            }
            StepState.PASS -> {
                isEnabled = false
                alpha = 1f
                icon.setImageResource(R.drawable.ic_step_done)
            }
        }
    }
}
