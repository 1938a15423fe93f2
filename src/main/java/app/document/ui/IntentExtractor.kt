/*
 * Wraps reading one value from the upload activity's launch intent as a no-argument function, with
 * the value chosen by integer kind.
 */
package app.document.ui

import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity

internal class IntentExtractor(
    private val kind: Int,
    private val activity: DigitalDocumentUploadActivity,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.intent.getParcelableExtraCompat("behavior_item", BehaviorItem::class.java)
            // the call type travels as the enum's ordinal
            1 -> CallType.values()[activity.intent.getIntExtra("call_type", 1)]
            2 -> activity.intent.readDocumentExtras()
            else -> activity.intent.getSerializableExtraCompat("flow", Flow::class.java) as Flow
        }
    }
}
