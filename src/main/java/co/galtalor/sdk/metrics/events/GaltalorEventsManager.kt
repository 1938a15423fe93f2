// The SDK's analytics: this process's session id and the steps of the screens shown, in order.
package co.galtalor.sdk.metrics.events

import app.document.ui.StepNames
import java.util.UUID

object GaltalorEventsManager {
    @JvmField val sessionId: String = UUID.randomUUID().toString()
    @JvmField val steps = ArrayList<String>()

    @JvmStatic
    fun trackScreen(screenName: String) {
        steps.add(StepNames.STEP_NAMES[screenName] as String? ?: screenName)
    }

    @JvmField val events = ArrayList<String>()

    @JvmStatic
    fun trackEvent(eventName: String) {
        events.add(eventName)
    }
}
