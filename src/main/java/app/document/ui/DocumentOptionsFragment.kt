/*
 * Builds the screen where the user picks a digital or a printed source for one document.
 * onViewCreated reads the document type, flow, call type, behavior item and allowed sources from
 * the fragment arguments. From the sources and the digital-documents flag it decides each card's
 * visibility, then gives each card a click listener carrying those same values. onAttach keeps the
 * hosting context when it is a FragmentNavigator, and onStart resets the title each time the
 * fragment starts.
 */
package app.document.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import android.content.Context
import co.galtalor.sdk.R
import flow.CallType
import flow.Flow
import capture.DocumentSource
import logging.LogLevel
import documents.BehaviorItem
import documents.DocumentType
import util.BundleHelper
import app.util.IntegerListConverter
import common.SdkLogger

class DocumentOptionsFragment : DigitalDocumentBaseFragment<FragmentInputTypeSelectionBinding>(FragmentInputTypeSelectionBindingInflater.INSTANCE as (LayoutInflater, ViewGroup?, Boolean) -> FragmentInputTypeSelectionBinding) {

    /**
     * Resolved on first access in onStart, so the binding must already be inflated by then.
     */
    private val titleViewLazy = lazy {
        this.binding.root.findViewById<TextView>(R.id.detail_title)
    }
    @JvmField var host: FragmentNavigator? = null

    override fun onStart() {
        super.onStart()
        titleViewLazy.value?.text = getString(R.string.input_type_selection_document_type_title)
    }

    override fun onViewCreated(view: View) {
        val documentType = requireArguments().getInt(
            "document_type", DocumentType.GENERIC.ordinal
        )
        binding.digitalCard.setCardStartIcon(R.drawable.galtalor_toolkit_notebook_icon)
        binding.printedCard.setCardStartIcon(R.drawable.galtalor_toolkit_device_icon)
        // This argument and call_type are enum ordinals; values()[...] throws for a number outside
        // the enum's range, and reordering the enum changes which constant a stored number
        // selects.
        val docType = DocumentType.values()[documentType]
        val flow = BundleHelper.readFlow(requireArguments()) as Flow
        val behaviorItem = BundleHelper.parcelable(
            requireArguments(),
            "behavior_item",
            BehaviorItem::class.java
        )
        val callType = CallType.values()[
            requireArguments().getInt(
                "call_type",
                CallType.INDIVIDUAL.ordinal
            )
        ]
        // Stays null when input_types is absent; both visibility checks below compare with true,
        // so a null list hides both cards.
        val documentSources =
            requireArguments().getIntegerArrayList(
                "input_types"
            )?.let { list ->
                IntegerListConverter.toDocumentSources(
                    list
                )
            }
        // This check only logs, and only when SdkLogger is set and its level is at least
        // MINIMAL; the screen still opens, and the digital card is hidden by the next rule.
        if (SdkConfig.isDigitalDocumentsEnabled.not()) {
            if (SdkLogger.config != null) {
                val level = SdkLogger.logLevel!!
                if (level >= LogLevel.MINIMAL) {
                    Log.d(
                        "galtalorSdk",
                        "Feature Error: You are trying to use the digital documents feature but it's not enabled"
                    )
                }
            }
        }
        // Example: flag on with sources [PRINTED] gives GONE here and VISIBLE for the printed
        // card; flag off hides the digital card whatever the list holds.
        val digitalVisibility =
            if (SdkConfig.isDigitalDocumentsEnabled && documentSources?.contains(
                    DocumentSource.DIGITAL
                ) == true
            ) View.VISIBLE
            else View.GONE
        binding.digitalCard
            .apply {
                visibility = digitalVisibility
                // Each card is put back to DEFAULT every time the view is created.
                setState(CardState.DEFAULT)
                setCustomOnClickListener(
                    DigitalOptionClickListener(
                        this@DocumentOptionsFragment,
                        docType,
                        flow,
                        callType,
                        behaviorItem
                    )
                )
            }
        val printedVisibility =
            if (documentSources?.contains(DocumentSource.PRINTED) == true) View.VISIBLE
            else View.GONE
        binding.printedCard
            .apply {
                visibility = printedVisibility
                setState(CardState.DEFAULT)
                // Unlike the digital listener, this one also receives the card itself, which is
                // this inside apply.
                setCustomOnClickListener(
                    PrintedOptionClickListener(
                        callType,
                        flow,
                        this@DocumentOptionsFragment,
                        this,
                        docType,
                        behaviorItem
                    )
                )
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // host is set only when the attaching context implements FragmentNavigator; otherwise it
        // stays null.
        if (context is FragmentNavigator) {
            host = context
        }
    }
}
