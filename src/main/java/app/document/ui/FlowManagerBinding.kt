// View binding of the flow-manager screen (layout activity_flow_manager).
package app.document.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import co.galtalor.sdk.R

/**
 * All six views come from the constructor, which inflate fills by id lookups.
 */
class FlowManagerBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val title: TextView,
    @JvmField val step1: StepIndicatorView,
    @JvmField val step2: StepIndicatorView,
    @JvmField val step3: StepIndicatorView,
    @JvmField val startButton: Button,
) : ViewBinding {
    /**
     * These four getters return the same views as step1, step2, step3 and title under other names.
     */
    val firstStep get() = step1
    val secondStep get() = step2
    val thirdStep get() = step3
    val headerText get() = title

    /**
     * Returns the inflated layout root that inflate passed in.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FlowManagerBinding {
            // The root is inflated with no parent, so it is detached. If an id is missing, the
            // null lookup result fails the constructor's non-null parameter check with
            // NullPointerException.
            val root = inflater.inflate(R.layout.activity_flow_manager, null, false)
            return FlowManagerBinding(
                root,
                root.findViewById(R.id.flow_toolbar),
                root.findViewById(R.id.txt_start_process),
                root.findViewById(R.id.flow_step1),
                root.findViewById(R.id.flow_step2),
                root.findViewById(R.id.flow_step3),
                root.findViewById(R.id.flow_start_button),
            )
        }
    }
}
