// Intent that opens the liveness capture.
package util

import android.content.Context
import android.content.Intent
import app.document.ui.TutorialSettings
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity
import flow.CallType
import flow.Flow

object LivenessIntents {
    /**
     * has_tutorial_before is true only when isFlow is true and TutorialSettings.livenessTutorial
     * is set; call_type carries the ordinal, 0 for FLOW and 1 for INDIVIDUAL.
     */
    fun create(context: Context, callType: CallType, flow: Flow, isFlow: Boolean): Intent =
        Intent(context, LivenessActivity::class.java)
            .putExtra("flow", flow)
            .putExtra("call_type", callType.ordinal)
            .putExtra("has_tutorial_before", isFlow && TutorialSettings.livenessTutorial)
}
