/*
 * Shows the chosen digital document before it is sent and opens the feedback screen once a result
 * arrives. The host activity is stored as the navigator in onAttach. onViewCreated then subscribes
 * to the view model's upload state and result, titles the screen by document type, and inflates
 * and binds a PDF preview with a first-page bitmap and a shortened file name. It also wires the
 * change and continue buttons and tints views with the loaded appearance. openFeedback packs the
 * fragment arguments into an intent for the feedback activity, and mapFeedbackFailure turns an
 * error into a feedback value. The companion makes both private methods callable from outside the
 * class.
 */
package app.document.ui

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import co.galtalor.sdk.core.design_system.components.PdfCustomView
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity
import com.google.android.material.card.MaterialCardView
import documents.DocumentType
import capture.DocumentSource as InputType
import flow.CallType
import flow.Flow
import app.dispatch.MultiCallbackHandler
import app.ui.callback.UiCallbackHandler
import co.galtalor.sdk.R
import app.network.NoSignalException
import helpers.ArgumentsHelper as AppearanceLoader
import util.BundleHelper as BundleUtils
import helpers.ColorFilterHelper as ColorFilterFactory
import sdk.bridge.ResultHelper
import androidx.viewbinding.ViewBindings
import app.document.ui.ThemeHelper as AppearanceHolder

class DigitalDocumentUploadFragment :
    DigitalDocumentBaseFragment<FragmentDigitalDocumentUploadBinding>(FragmentDigitalDocumentUploadBinding::inflate) {

    /**
     * Set only in onAttach, and only when the host implements UploadNavigator; otherwise
     * openFeedback fails with UninitializedPropertyAccessException at navigateTo.
     */
    lateinit var managerNavigationUploadDocuments: UploadNavigator
    /**
     * These lookups search the host activity's views, not this fragment's binding; each runs once
     * on first access and keeps its result, including null when there is no activity or no such
     * view.
     */
    private val titleLazy = lazy { activity?.findViewById<TextView>(R.id.tv_title_digital_upload) }
    private val toolbarLazy = lazy { activity?.findViewById<Toolbar>(R.id.toolbar_back_digital_upload) }
    private val subtitleLazy = lazy { activity?.findViewById<TextView>(R.id.tv_subtitle_digital_upload) }
    @JvmField val contentLayoutLazy = lazy { activity?.findViewById<ConstraintLayout>(R.id.digital_upload_layout_container) }
    private val progressBarLazy = lazy { activity?.findViewById<ProgressBar>(R.id.progress_bar_digital_upload) }
    /**
     * Scoped to this fragment, so a file chosen again after a failure starts from a fresh upload
     * state instead of the last outcome.
     */
    @JvmField val viewModelLazy = lazy { ViewModelProvider(this)[DigitalDocumentViewModel::class.java] }
    /**
     * Reads the same argument as onViewCreated; a missing argument gives null, which fails the
     * non-null cast.
     */
    @JvmField val documentItemLazy = lazy {
        BundleUtils.getParcelable(
            requireArguments(),
            "digital_document_verification",
            DigitalDocumentItem::class.java
        ) as DigitalDocumentItem
    }
    private val feedbackViewLazy = lazy { activity?.findViewById<LinearLayout>(R.id.ll_feedback) }
    /**
     * requireArguments throws when the fragment has no arguments, and the stored value must be a
     * Flow.
     */
    @JvmField val flowLazy = lazy { requireArguments().getSerializable("flow") as Flow }
    /**
     * The call type is stored as an ordinal; a missing key reads as 0 and so picks the first
     * CallType, and an ordinal past the end throws ArrayIndexOutOfBoundsException.
     */
    @JvmField val callTypeLazy = lazy { CallType.values()[requireArguments().getInt("call_type")] }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not an UploadNavigator leaves the field unset instead of failing here.
        if (context is UploadNavigator) this.managerNavigationUploadDocuments = context
    }

    override fun onViewCreated(view: View) {
        // Both observers use the view lifecycle, so they stop when the view is destroyed; each
        // upload state value is handled by a new DocumentResultHandler bound to this fragment.
        viewModelLazy.value.uploadState.observe(viewLifecycleOwner) {
            DocumentResultHandler(this).invoke(it)
        }

        // Upload results go to a MultiCallbackHandler that wraps a UiCallbackHandler bound to this
        // fragment.
        viewModelLazy.value.uploadResult.observe(viewLifecycleOwner, MultiCallbackHandler(16, UiCallbackHandler(5, this)))

        toolbarLazy.value?.visibility = View.VISIBLE
        titleLazy.value?.text = getString(R.string.digital_document_feedback_sending)
        subtitleLazy.value?.visibility = View.GONE

        (activity as DigitalDocumentUploadActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val digitalVerificationArg = BundleUtils.getParcelable(
            requireArguments(),
            "digital_document_verification",
            DigitalDocumentItem::class.java
        ) as DigitalDocumentItem
        val documentUploadTitle = binding.documentUploadTitle
        // Only CNH and CRLV set the title; any other type keeps the layout's own text.
        when (digitalVerificationArg.documentType) {
            DocumentType.CNH -> documentUploadTitle.text = getString(R.string.digital_document_upload_title, "CNH")
            DocumentType.CRLV -> documentUploadTitle.text = getString(R.string.digital_document_upload_title, "CRLV")
            else -> {}
        }

        val fragmentActivity = activity
        // The preview is built only while attached, because rendering needs the activity as
        // context.
        if (fragmentActivity != null) {
            val uri = digitalVerificationArg.uri
            val fileName = digitalVerificationArg.fileName
            val pdfView = binding.simplePdfVisualizerCustomView
            // Inflated without attaching so that the layout is added to the custom view explicitly
            // on the next line.
            val pdfLayout = LayoutInflater.from(pdfView.context).inflate(R.layout.layout_pdf_preview, pdfView, false)
            pdfView.addView(pdfLayout)

            // Binds the PDF preview layout; a missing view fails with its resource name
            var missingId = R.id.pdf_preview_container
            // missingId is moved forward before each lookup, so when run returns null it still
            // holds the id of the view that was not found. The first three views are only checked
            // for presence, and the root must be a ConstraintLayout or the cast throws.
            val pdfBinding = run {
                if (ViewBindings.findChildViewById<ConstraintLayout>(pdfLayout, R.id.pdf_preview_container) == null) return@run null
                missingId = R.id.pdf_preview_card
                if (ViewBindings.findChildViewById<MaterialCardView>(pdfLayout, R.id.pdf_preview_card) == null) return@run null
                val rootLayout = pdfLayout as ConstraintLayout
                missingId = R.id.pdf_preview_text_layout
                if (ViewBindings.findChildViewById<LinearLayout>(pdfLayout, R.id.pdf_preview_text_layout) == null) return@run null
                missingId = R.id.iv_pdf_preview
                val ivPdfPreview = ViewBindings.findChildViewById<ImageView>(pdfLayout, R.id.iv_pdf_preview) ?: return@run null
                missingId = R.id.tv_file_name
                val tvFileName = ViewBindings.findChildViewById<TextView>(pdfLayout, R.id.tv_file_name) ?: return@run null
                missingId = R.id.tv_info_btn_change
                val tvInfoBtnChange =
                    ViewBindings.findChildViewById<TextView>(pdfLayout, R.id.tv_info_btn_change) ?: return@run null
                SimplePdfVisualizerBinding(ivPdfPreview, tvFileName, tvInfoBtnChange, rootLayout)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + pdfLayout.resources.getResourceName(missingId)
            )

            pdfView.simplePdfVisualizerBinding = pdfBinding
            // A file the renderer cannot open (not a PDF, no page) shows the not-available text instead of failing here.
            val bitmap = runCatching { PdfCustomView.renderPdfToBitmap(uri, fragmentActivity) }.getOrNull()
            // A null bitmap clears the image, and the next line shows the not-available text in
            // its place.
            pdfBinding.ivPdfPreview.setImageBitmap(bitmap)
            if (bitmap == null) pdfView.setNotAvailablePdfVisualize(getString(R.string.pdf_not_available))
            pdfView.simplePdfVisualizerBinding.ivPdfPreview.isEnabled = false
            if (fileName != null) {
                if (fileName.length > 19) {
                    // Long names are shortened around the sixth character
                    val shortFileName = StringBuffer(fileName).delete(6, 9).insert(6, "...").substring(0, 15)
                    pdfView.simplePdfVisualizerBinding.tvFileName.text =
                        fragmentActivity.getString(R.string.pdf_file_name, shortFileName)
                } else {
                    // Names of 19 characters or fewer are shown whole, and a null name leaves the
                    // text untouched.
                    pdfView.simplePdfVisualizerBinding.tvFileName.text = fileName
                }
            }
            // The appearance is reloaded and stored before reading its background color, which
            // also tints the change link.
            AppearanceHolder.update(AppearanceLoader.load(pdfView.context))
            pdfView.simplePdfVisualizerBinding.tvInfoBtnChange.setTextColor(AppearanceHolder.current().backgroundColor)
        }

        // The change link belongs to the preview layout, so when there is no activity no preview
        // was built and no listener is set. Pressing it goes back to the previous screen.
        val tvInfoBtnChange = view?.findViewById<TextView>(R.id.tv_info_btn_change)
        tvInfoBtnChange?.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        val continueButton = activity?.findViewById<Button>(R.id.continue_button)
        // The continue button is searched for in the host activity, and nothing is wired when it
        // is not found there.
        continueButton?.setOnClickListener(ClickHandler(1, this))

        // Reloads the appearance so that the title, subtitle, loading background and progress
        // spinner all share its current background color.
        AppearanceHolder.update(AppearanceLoader.load(requireContext()))
        val binding = binding
        subtitleLazy.value?.setTextColor(AppearanceHolder.current().backgroundColor)
        titleLazy.value?.setTextColor(AppearanceHolder.current().backgroundColor)
        binding.digitalDocumentUploadLoading.background.colorFilter =
            ColorFilterFactory.create(AppearanceHolder.current().backgroundColor)
        progressBarLazy.value?.indeterminateDrawable?.colorFilter =
            ColorFilterFactory.create(AppearanceHolder.current().backgroundColor)
    }

    /**
     * Hides the upload content, then hands the feedback activity everything it needs: the flow,
     * call type, feedback value and the optional file key, payload and token. The intent is passed
     * to the navigator, so onAttach must have run with an UploadNavigator host.
     */
    private fun openFeedback(
        digitalDocumentFeedback: DigitalDocumentFeedback,
        fileKey: String? = null,
        galtalorPayload: GaltalorPayload? = null,
        galtalorToken: String? = null
    ) {
        contentLayoutLazy.value?.visibility = View.GONE

        val context = requireContext()
        val flow = flowLazy.value
        val callType = callTypeLazy.value
        val documentType = documentItemLazy.value.documentType
        val digitalDocumentFeedbackIntent = Intent(context, DigitalDocumentFeedbackActivity::class.java)
        digitalDocumentFeedbackIntent.putExtra("flow", flow)
        // Document and input type are sent as ordinals and only together; when the type is null,
        // both are left out. The input type is always PRINTED.
        if (documentType != null) {
            digitalDocumentFeedbackIntent.putExtra("document_type", documentType.ordinal)
            digitalDocumentFeedbackIntent.putExtra("input_type", InputType.PRINTED.ordinal)
        }
        digitalDocumentFeedbackIntent.putExtra("file_key", fileKey)
        digitalDocumentFeedbackIntent.putExtra("galtalor_payload", galtalorPayload)
        // Sent as an ordinal, the same way this fragment reads its own call type argument.
        digitalDocumentFeedbackIntent.putExtra("call_type", callType.ordinal)
        // The cast selects the Parcelable overload of putExtra and throws if the feedback value is
        // not Parcelable.
        digitalDocumentFeedbackIntent.putExtra("digital_document_feedback", digitalDocumentFeedback as Parcelable)
        digitalDocumentFeedbackIntent.putExtra("galtalor_token", galtalorToken)

        managerNavigationUploadDocuments.navigateTo(digitalDocumentFeedbackIntent)
    }

    /**
     * The parsed error message is compared for exact equality with the current localized text of
     * each feedback value. Message matches are checked before the exception type, so a
     * NoSignalException whose message equals the size text maps to FEEDBACK_FAIL_SIZE. A
     * document-failure message maps to the CNH value only for CNH, while any other type, including
     * null, maps to the CRLV value.
     */
    private fun mapFeedbackFailure(exception: Throwable): DigitalDocumentFeedback {
        val message = ResultHelper.parseError(exception).message
        return when {
            message == getString(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE.messageResId) ->
                DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE
            message == getString(DigitalDocumentFeedback.FEEDBACK_FAIL_TYPE.messageResId) ->
                DigitalDocumentFeedback.FEEDBACK_FAIL_TYPE
            message == getString(DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CNH.messageResId) -> {
                when (documentItemLazy.value.documentType) {
                    DocumentType.CNH -> DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CNH
                    else -> DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CRLV
                }
            }
            exception is NoSignalException -> DigitalDocumentFeedback.FEEDBACK_FAIL_SIGNAL
            else -> DigitalDocumentFeedback.FEEDBACK_FAIL_GENERIC
        }
    }

    /**
     * Both return null while the fragment is not attached.
     */
    fun getHostActivity() = activity

    fun getHostContext() = context

    /**
     * Static entry points that forward to the private openFeedback and mapFeedbackFailure methods
     * of the given fragment.
     */
    companion object {
        @JvmStatic
        fun showFeedback(
            fragment: DigitalDocumentUploadFragment,
            feedback: DigitalDocumentFeedback,
            fileKey: String? = null,
            galtalorPayload: GaltalorPayload? = null,
            galtalorToken: String? = null,
            defaults: Int = 0,
        ) = fragment.openFeedback(feedback, fileKey, galtalorPayload, galtalorToken)

        @JvmStatic
        fun mapFeedbackFailure(fragment: DigitalDocumentUploadFragment, exception: Throwable) =
            fragment.mapFeedbackFailure(exception)
    }
}
