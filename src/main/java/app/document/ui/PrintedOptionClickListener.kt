// Printed card of DocumentOptionsFragment: marks the card pending and opens the camera capture of the document.
package app.document.ui

import android.content.Intent
import capture.DocumentSource
import co.galtalor.sdk.core.design_system.components.CardCustomView
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity
import documents.BehaviorItem
import documents.DocumentType
import flow.CallType
import flow.Flow

class PrintedOptionClickListener(
    private val callType: CallType,
    private val flow: Flow,
    private val fragment: DocumentOptionsFragment,
    private val card: CardCustomView,
    private val documentType: DocumentType,
    private val behaviorItem: BehaviorItem?,
) : () -> Unit {
    override fun invoke() {
        // The card turns PENDING before the capture screen is requested, and it stays PENDING if
        // the fragment has no host.
        card.setState(CardState.PENDING)
        // Enums go as ordinals, so the receiver must index values() in the same order, as
        // LazyInitializer does for call_type.
        val intent = Intent(fragment.requireContext(), DocumentCaptureActivity::class.java)
            .putExtra("flow", flow)
            .putExtra("call_type", callType.ordinal)
            .putExtra("document_type", documentType.ordinal)
            .putExtra("input_type", DocumentSource.PRINTED.ordinal)
            .putExtra("behavior_item", behaviorItem)
        // The intent is handed to the host rather than started here, so the host decides how the
        // activity is launched.
        fragment.host?.handleIntent(intent)
    }
}
