package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import documents.BehaviorItem

/** Body of the final send: the session, the queued payloads and the flow's steps. */
data class SendBody(
    val sessionKey: String?,
    val payloads: List<GaltalorPayload>,
    val steps: List<String>,
    val behaviorItem: BehaviorItem?,
)

/** Answer of the final send: the token handed back to the integrating app. */
data class SendResponse(val token: String)
