// PDF chosen on an individual call of DigitalDocumentUploadActivity: describes the file (name, size) and opens its preview; no file closes the screen.
package dispatch

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import app.document.ui.DigitalDocumentItem
import app.document.ui.DigitalDocumentUploadFragment
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity
import documents.BehaviorItem
import documents.DocumentType
import flow.CallType
import flow.Flow

class PdfPickedCallback(
    private val activity: DigitalDocumentUploadActivity,
    private val kind: Int,
    private val savedInstanceState: Bundle?,
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        // A null uri closes the activity only when savedInstanceState is null; after recreation
        // the screen stays as it is.
        if (uri == null) {
            if (savedInstanceState == null) activity.finish()
            return
        }
        // The item is built from the uri with the current document type, which may be null.
        val item = DigitalDocumentItem.from(activity, uri, activity.docType.value as DocumentType?)
        val fragment = DigitalDocumentUploadFragment()
        // flow.value and callType.value are cast without null checks, so both have to be set
        // before a file is picked; the call type travels as its ordinal.
        fragment.arguments = Bundle().apply {
            putParcelable("digital_document_verification", item)
            putSerializable("flow", activity.flow.value as Flow)
            putInt("call_type", (activity.callType.value as CallType).ordinal)
            putParcelable("behavior_item", activity.behaviorItem.value as BehaviorItem?)
        }
        activity.showFragment(fragment, "upload-verification-fragment")
    }
}
