/*
 * Reads one launch argument of DigitalDocumentFeedbackActivity from its intent, chosen by index,
 * so each argument can be supplied on demand as a Function0.
 */
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity
import flow.CallType
import flow.Flow
import documents.BehaviorItem
import util.IntentExtras

class FeedbackArgsProvider(
    private val activity: DigitalDocumentFeedbackActivity,
    private val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Indices 0 to 6 select fixed extras, and any other index, e.g. 7 or -1, returns
        // galtalor_token. The casts for 2 and 5 throw when that extra is missing, while 0, 4 and 6
        // may yield null. A missing call_type falls back to INDIVIDUAL.
        return when (index) {
            0 -> IntentExtras.parcelable(activity.intent, "behavior_item", BehaviorItem::class.java)
            1 -> CallType.values()[activity.intent.getIntExtra(
                "call_type",
                CallType.INDIVIDUAL.ordinal
            )]
            2 -> IntentExtras.parcelable(
                activity.intent,
                "digital_document_feedback",
                DigitalDocumentFeedback::class.java
            ) as DigitalDocumentFeedback
            3 -> FeedbackIntentParser.parse(activity.intent)

            4 -> activity.intent.getStringExtra("file_key")
            5 -> IntentExtras.serializable(activity.intent, "flow", Flow::class.java) as Flow
            6 -> IntentExtras.parcelable(activity.intent, "galtalor_payload", GaltalorPayload::class.java)
            else -> activity.intent.getStringExtra("galtalor_token")
        }
    }
}
