/*
 * Shows a document-upload screen whose type comes from an ordinal in the fragment's arguments,
 * titles it for CNH or CRLV, tints its icons with a loaded theme, and wires the host activity's
 * call-to-action button to a content picker whose result goes to a callback handler.
 * openUploadFlow passes the given document, along with the flow, behavior item and call type from
 * the arguments, to DigitalDocumentUploadFragment. It does this through the navigator captured in
 * onAttach, which must be set before that call.
 */
package app.document.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.MultiCallbackHandler
import co.galtalor.sdk.R
import flow.CallType
import flow.Flow
import extensions.colorFilterBackgroundAlpha
import extensions.flowExtra
import extensions.loadTheme
import extensions.parcelable
import documents.BehaviorItem
import documents.DocumentType
import app.document.ui.ThemeHelper as ThemeHolder

class DocumentUploadFragment : DigitalDocumentBaseFragment<DocumentUploadBinding>(DocumentUploadBinding::inflate) {

    private lateinit var managerNavigationUploadDocuments: UploadNavigator

    @JvmField var documentType : DocumentType? = null
    @JvmField var extraText: String? = null
    @JvmField var requestCode: Int? = null
    @JvmField var imageUri: Uri? = null

    private val titleView by lazy { activity?.findViewById<TextView>(R.id.toolbar_title) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement UploadNavigator, the lateinit field stays unset and
        // openUploadFlow throws UninitializedPropertyAccessException when it reads it.
        if (context is UploadNavigator) managerNavigationUploadDocuments = context
    }

    override fun onStart() {
        super.onStart()
        titleView?.text = getString(R.string.fwf_document_upload_logo_content_description)
    }

    override fun onViewCreated(view: View) {
        // The stored int is used as an ordinal into DocumentType.values(), so it must be within
        // that array's range or indexing throws.
        val documentIndex = requireArguments().getInt("digital_document_upload", 20)
        documentType = DocumentType.values()[documentIndex]

        binding.apply {
            // Only CNH and CRLV fill in the title and subtitle; every other type keeps the
            // layout's own text.
            when (documentType) {
                DocumentType.CNH -> {
                    title.text = getString(R.string.fwf_document_upload_title, "CNH")
                    title.contentDescription = getString(R.string.fwf_document_upload_title, "CNH")
                    subtitle.text = getString(R.string.fwf_document_upload_subtitle_base, "CNH")
                }
                DocumentType.CRLV -> {
                    title.text = getString(R.string.fwf_document_upload_title, "CRLV")
                    title.contentDescription = getString(R.string.fwf_document_upload_title, "CRLV")
                    subtitle.text = getString(R.string.fwf_document_upload_subtitle_base, "CRLV")
                }
                else -> Unit
            }
        }

        // The button lives in the host activity, not this binding; if it is absent, no click
        // listener is installed.
        val uploadButton = activity?.findViewById<Button>(R.id.cta_button)

        val resultHolder = registerForActivityResult(ActivityResultContracts.GetContent()) {
            MultiCallbackHandler(18, this).onActivityResult(it)
        }

        uploadButton?.setOnClickListener {
            ClickHandler(4, resultHolder).onClick(it)
        }

        // The loaded theme is kept in the shared holder, and the tints below read it back from
        // there.
        ThemeHolder.theme = requireContext().loadTheme()
        binding.apply {
            imageView.setColorFilter(ThemeHolder.theme.primaryColor)
            arrowView.setColorFilter(ThemeHolder.theme.primaryColor)
            subtitle.background.setColorFilter(ThemeHolder.theme.primaryColor.colorFilterBackgroundAlpha())
        }
    }

    fun openUploadFlow(digitalDocument: DigitalDocumentItem) {
        val flow = requireArguments().flowExtra() as Flow
        val behaviorItem = requireArguments().parcelable("behavior_item", BehaviorItem::class.java)
        // A missing call_type argument falls back to INDIVIDUAL's ordinal.
        val callType = CallType.values()[requireArguments().getInt("call_type", CallType.INDIVIDUAL.ordinal)]
        val navigator = managerNavigationUploadDocuments
        val bundle = Bundle().apply {
            putParcelable("digital_document_verification", digitalDocument)
            putSerializable("flow", flow)
            putInt("call_type", callType.ordinal)
            putParcelable("behavior_item", behaviorItem)
        }
        val fragment = DigitalDocumentUploadFragment()
        fragment.arguments = bundle

        // The tag lets the navigator identify this replacement fragment.
        navigator.replaceFragment(fragment, "upload-verification-fragment")
    }
}
