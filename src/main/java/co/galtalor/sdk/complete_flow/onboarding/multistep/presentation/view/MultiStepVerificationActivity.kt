// Multi-step verification: the document step (single-document onboarding), then the selfie (liveness); uploads what was registered and shows the feedback.
package co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.MultiCallbackHandler
import app.document.ui.ActivityMultiStepVerificationBinding
import app.document.ui.ActivityMultiStepVerificationBindingInflater
import app.document.ui.BaseDocumentActivity
import app.document.ui.ClickHandler
import app.document.ui.DigitalDocumentFeedback
import app.document.ui.DocumentRegistry
import app.document.ui.UploadViewModel
import app.document.ui.VerificationArgsProvider
import app.ui.callback.UiCallbackHandler
import capture.DocumentSource
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity
import documents.BehaviorItem
import documents.DocumentType
import flow.CallType
import flow.DocOption
import flow.Flow
import holders.ViewBindingHolder

/**
 * Hub screen of the multi-step flow: a camera option card and a manual option card, a progress
 * bar, and feedback screens, all started through one result launcher. The document registry
 * decides which steps count as done.
 */
@Suppress("UNCHECKED_CAST")
class MultiStepVerificationActivity :
    BaseDocumentActivity<ActivityMultiStepVerificationBinding>(ActivityMultiStepVerificationBindingInflater.INSTANCE as (LayoutInflater) -> ActivityMultiStepVerificationBinding) {

    /**
     * One launcher serves every screen started here, including the feedback from showFeedback, and
     * its results go to MultiCallbackHandler kind 21. It is registered as a field initializer
     * because the Activity Result API needs registration before the activity starts.
     */
    @JvmField
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MultiCallbackHandler(21, this) as ActivityResultCallback<ActivityResult>,
    )

    /**
     * Holder resolved through VerificationArgsProvider kind 1; onCreate reads its value as an
     * UploadViewModel and observes uploadResult.
     */
    @JvmField
    val uploadViewModel = ViewBindingHolder(VerificationArgsProvider(this, 1))

    private val behaviorItemHolder = ViewBindingHolder(VerificationArgsProvider(this, 2))

    /**
     * Read from its holder on each access and may be null.
     */
    val behaviorItem: BehaviorItem? get() = behaviorItemHolder.value as BehaviorItem?
    val docs by lazy { VerificationArgsProvider(this, 3)() as List<DocOption>? }
    /**
     * Resolved once on first access and cast without a null check, so the provider has to return a
     * Flow here.
     */
    val flow by lazy { VerificationArgsProvider(this, 4)() as Flow }
    /**
     * Resolved once on first access, like docs, and may be null.
     */
    val inputTypes by lazy { VerificationArgsProvider(this, 6)() as List<DocumentSource>? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, it stops here, so no binding,
        // theme or listeners are set up.
        if (isFinishing) return
        inflateBinding()
        setupTheme()
        // The registry is cleared only on a fresh start; after a recreation with saved state, the
        // documents registered so far are kept, so onResume still counts the document step as
        // done.
        if (savedInstanceState == null) DocumentRegistry.documents.clear()
        setToolbar(binding.toolbar)
        actionBarHelper?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(ClickHandler(8, this))
        // The camera card starts the document step through provider kind 5.
        binding.cvOptionCamera.setCustomOnClickListener(VerificationArgsProvider(this, 5))
        (uploadViewModel.value as UploadViewModel).uploadResult.observe(this, MultiCallbackHandler(22, UiCallbackHandler(11, this)))
    }

    override fun onResume() {
        super.onResume()
        if (isFinishing) return
        // A non-empty registry counts as the document step being done: progress moves from 0 to 1,
        // and the tooltip moves from the camera card to the manual card.
        val documentDone = DocumentRegistry.documents.isNotEmpty()
        binding.progressBar.progress = if (documentDone) 1 else 0
        binding.tooltipOptionCamera.visibility = if (documentDone) View.GONE else View.VISIBLE
        binding.tooltipOptionManual.visibility = if (documentDone) View.VISIBLE else View.GONE
        // Only after the document step does the camera card show success and the manual card get a
        // click listener, so the manual card does nothing before then.
        if (documentDone) {
            binding.cvOptionCamera.setStateSuccess(this)
            binding.cvOptionManual.setCustomOnClickListener(VerificationArgsProvider(this, 0))
        }
    }

    companion object {
        @JvmStatic
        fun showFeedback(activity: MultiStepVerificationActivity, feedback: DigitalDocumentFeedback, galtalorToken: String? = null) {
            activity.binding.loadingView.visibility = View.GONE
            val intent = Intent(activity, DigitalDocumentFeedbackActivity::class.java)
                .putExtra("flow", Flow.COMPLETE)
                .putExtra("document_type", DocumentType.GENERIC.ordinal)
                .putExtra("input_type", DocumentSource.PRINTED.ordinal)
                .putExtra("file_key", null as String?)
                .putExtra("galtalor_payload", null as Parcelable?)
                .putExtra("call_type", CallType.INDIVIDUAL.id)
                .putExtra("digital_document_feedback", feedback as Parcelable)
                .putExtra("galtalor_token", galtalorToken)
            // The feedback result returns through resultLauncher, the same as for the other steps.
            activity.resultLauncher.launch(intent)
        }
    }
}
