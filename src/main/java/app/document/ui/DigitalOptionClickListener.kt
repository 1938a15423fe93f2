// Digital card of DocumentOptionsFragment: asks whether to see the PDF tutorial or upload the PDF now.
package app.document.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.galtalor.sdk.R
import dialogs.DialogHolder
import documents.BehaviorItem
import documents.DocumentType
import flow.CallType
import flow.Flow

/**
 * The three dialog buttons share one DialogHolder, so each can reach the dialog created below.
 */
class DigitalOptionClickListener(
    private val fragment: DocumentOptionsFragment,
    private val documentType: DocumentType,
    private val flow: Flow,
    private val callType: CallType,
    private val behaviorItem: BehaviorItem?,
) : () -> Unit {
    override fun invoke() {
        val holder = DialogHolder()
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_digital_option, null)
        view.findViewById<View>(R.id.digital_option_tutorial)
            .setOnClickListener(DocumentStartClickListener(fragment, flow, documentType, callType, behaviorItem, holder))
        view.findViewById<View>(R.id.digital_option_upload)
            .setOnClickListener(DocumentStartClickListener(fragment, flow, callType, documentType, behaviorItem, holder))
        // ClickHandler kind 2 receives the holder, so the cancel button acts on the same dialog.
        view.findViewById<View>(R.id.digital_option_cancel).setOnClickListener(ClickHandler(2, holder))
        // holder.dialog is set after the listeners were given the holder, so they can only use it
        // once clicked, not when constructed.
        holder.dialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.option_upload_title)
            .setView(view)
            .create()
        holder.dialog.show()
    }
}
