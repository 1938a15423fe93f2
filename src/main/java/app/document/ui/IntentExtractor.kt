/*
 * Wraps reading one value from the upload activity's launch intent as a no-argument function, with
 * the value chosen by integer kind.
 */
package app.document.ui

import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity
import documents.BehaviorItem
import flow.CallType
import flow.Flow
import util.IntentExtras
import android.content.Intent

internal class IntentExtractor(
    private val kind: Int,
    private val activity: DigitalDocumentUploadActivity,
) : () -> Any? {
    constructor(activity: DigitalDocumentUploadActivity, kind: Int) : this(kind, activity)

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

private fun <T> Intent.getParcelableExtraCompat(key: String, type: Class<T>) = IntentExtras.getParcelable(this, key, type)

private fun <T> Intent.getSerializableExtraCompat(key: String, type: Class<T>) = IntentExtras.getSerializable(this, key, type)

private fun Intent.readDocumentExtras() = DocumentTypeMapper.fromIntent(this)
