// Onboarding page that lists the offered documents; picking one opens its digital/printed options.
package app.document.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.util.DocOptionMapper
import co.galtalor.sdk.R
import documents.DocumentType
import flow.DocOption

/**
 * The inflater lambda wraps the inflated page in a ViewBinding that only returns it, so views are
 * found by id later.
 */
class SelectUploadFragment : DigitalDocumentBaseFragment<ViewBinding>({ inflater, parent, attach ->
    val view = inflater.inflate(R.layout.fragment_select_upload, parent, attach)
    ViewBinding { view }
}) {
    // Null when the hosting context is not a FragmentNavigator; choices then open nothing.
    private var host: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) host = context
    }

    override fun onStart() {
        super.onStart()
        // Titles the screen through the activity's tv_title view, and does nothing when there is
        // no activity or no such view.
        activity?.findViewById<TextView>(R.id.tv_title)?.setText(R.string.select_upload_title)
    }

    override fun onViewCreated(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.select_upload_list)
        // Without a doc_options list every DocOption is offered; requireArguments throws if the
        // fragment has no arguments at all.
        val options = requireArguments().getIntegerArrayList("doc_options")?.let { DocOptionMapper.toDocOptions(it) }
            ?: DocOption.values().toList()
        for (option in options) {
            val button = Button(requireContext())
            button.text = getString(nameOf(option))
            button.setOnClickListener { openOptions(typeOf(option)) }
            list.addView(button)
        }
    }

    private fun openOptions(type: DocumentType) {
        // Copies all incoming arguments, so doc_options and the rest pass on to
        // DocumentOptionsFragment along with the chosen type.
        val args = Bundle(requireArguments())
        args.putInt("document_type", type.ordinal)
        // The activity's intent also gets the type itself, not its ordinal.
        requireActivity().intent.putExtra("document_type", type)
        val fragment = DocumentOptionsFragment()
        fragment.arguments = args
        host?.showFragment(fragment, "document-options-fragment")
    }

    // Both mappings are exhaustive when expressions, so a new DocOption must be added to each;
    // CRNM, for example, opens CRNM_GENERIC.
    private fun typeOf(option: DocOption) = when (option) {
        DocOption.RG -> DocumentType.RG_GENERIC
        DocOption.CNH -> DocumentType.CNH
        DocOption.CRLV -> DocumentType.CRLV
        DocOption.CRNM -> DocumentType.CRNM_GENERIC
        DocOption.RNE -> DocumentType.RNE_GENERIC
        DocOption.CIN -> DocumentType.CIN_GENERIC
    }

    private fun nameOf(option: DocOption) = when (option) {
        DocOption.RG -> R.string.document_name_rg
        DocOption.CNH -> R.string.document_name_cnh
        DocOption.CRLV -> R.string.document_name_crlv
        DocOption.CRNM -> R.string.document_name_crnm
        DocOption.RNE -> R.string.document_name_rne
        DocOption.CIN -> R.string.document_name_cin
    }
}
