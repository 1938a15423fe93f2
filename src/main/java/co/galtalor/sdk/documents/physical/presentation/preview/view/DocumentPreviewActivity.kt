/*
 * Shows the captured document image for review and lets the user retake it or continue, finishing
 * with a result code that the caller reads. onCreate wires the buttons, a warnings list and back
 * handling, then starts image loading and typification and observes the view model's results.
 * Continue and a saved key both trigger upload, and the upload result finishes through
 * finishWithCompletion; delete, error, retake and back all finish with RESULT_CANCELED. A
 * typification result adds a warning and relabels the continue button.
 */
package co.galtalor.sdk.documents.physical.presentation.preview.view

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.ui.BaseDocumentActivity
import components.DocumentIntents
import app.document.ui.DocumentPreviewBinding
import app.document.ui.DocumentTypificationViewModel
import app.document.ui.DocumentPreviewHandler
import components.TimeUtils
import app.document.ui.WarningItem
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import kotlinx.coroutines.launch
import documents.DocumentType
import androidx.activity.OnBackPressedCallback
import app.bridge.CallbackDispatcher
import app.document.ui.DocumentPreviewFunction
import app.document.ui.WarningsAdapter
import app.document.ui.showPreviewText
import co.galtalor.sdk.R

class DocumentPreviewActivity : BaseDocumentActivity<DocumentPreviewBinding>(DocumentPreviewBinding::inflate) {

    companion object {
        /**
         * Same value as the platform's Activity.RESULT_CANCELED, so callers can compare against
         * either.
         */
        const val RESULT_CANCELED = 0
    }

    val viewModel: DocumentTypificationViewModel by lazy {
        DocumentPreviewFunction(this, 1).invoke() as DocumentTypificationViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        with(binding) {
            // Retake, back press and toolbar up all go through onSupportNavigateUp, so each one
            // records the same retake event before cancelling.
            retakeButton.setOnClickListener { onSupportNavigateUp() }

            continueButton.setOnClickListener { viewModel.uploadDocument() }

            with(warningsList) {
                layoutManager = LinearLayoutManager(
                    this@DocumentPreviewActivity,
                    RecyclerView.VERTICAL,
                    false
                )
                // Starts empty; addWarning later appends to this adapter's own list and casts it
                // back, so the adapter must stay a WarningsAdapter.
                adapter = WarningsAdapter(ArrayList())
            }
        }

        window.run {
            // This flag is needed for the statusBarColor assignment below to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.BLACK
        }

        lifecycleScope.launch { viewModel.loadDocumentImage() }

        val document = DocumentIntents.documentType(intent)

        // Once the image is loaded its quality is checked; failing checks come back as warnings.
        // Typification runs on continue, after the upload, in the view model's scope.
        viewModel.bitmapResult.observe(this) { DocumentPreviewFunction(this, 0).invoke() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) { override fun handleOnBackPressed() { onSupportNavigateUp() } })

        viewModel.uploadResult.observe(this) { finishWithCompletion() }
        viewModel.deleteResult.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
        viewModel.saveKeyResult.observe(this) { viewModel.uploadDocument() }
        viewModel.bitmapResult.observe(this, CallbackDispatcher(15, DocumentPreviewHandler(this, 0)))
        // Only a true value disables continue; false or null leave it enabled.
        viewModel.loadingResult.observe(this) { binding.continueButton.isEnabled = it != true }
        viewModel.errorResult.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
        viewModel.typificationResultView.observe(this) {
            addWarning(R.string.idw_warning_title, R.string.idw_warning_message)
        }
        viewModel.typificationState.observe(this, CallbackDispatcher(21, DocumentPreviewHandler(this, 6)))
        listOf(viewModel.geometryFailure, viewModel.tooDark, viewModel.tooBright, viewModel.sharpnessFailure, viewModel.reflectionsFailure)
            .forEachIndexed { index, failures ->
                val handler = CallbackDispatcher(16 + index, DocumentPreviewHandler(this, index + 1))
                lifecycleScope.launch { failures.collect { handler.onChanged(it) } }
            }
        if (!intent.getBooleanExtra("documentFallbackEnabled", true)) lifecycleScope.launch { showPreviewText() }
    }

    override fun onSupportNavigateUp(): Boolean {
        GaltalorEventsManager.trackEvent("RetakeDocument")
        setResult(RESULT_CANCELED)
        finish()
        return true
    }

    fun finishWithCompletion() {
        // A missing extra reads as false.
        val fallbackFeatureCheck =
            intent.getBooleanExtra("documentFallbackEnabled", false)


        val documentType = intent?.run {
            DocumentType.values()[getIntExtra("document_type", 20)]
        }

        // Properties of the completed document flow event
        val extraProperties = linkedMapOf<String, Any?>("fallbackEnabled" to fallbackFeatureCheck)
        val time = TimeUtils.currentTime()
        val properties = LinkedHashMap<String, Any?>()
        properties["flowStatus"] = "Completed"
        properties["flowName"] = "Document"
        properties["flowDocument"] = documentType.toString()
        properties["sessionId"] = GaltalorEventsManager.sessionId
        properties["time"] = time
        // Only non-null extras are copied in, overwriting any entry with the same key;
        // fallbackEnabled is a non-null Boolean, so it always lands in the map.
        for ((key, value) in extraProperties) {
            if (value != null) {
                properties[key] = value
            }
        }

        setResult(10)
        finish()
    }

    fun addWarning(title: Int, message: Int) {
        val warningTitle = getString(title)
        val warningMessage = getString(message)
        val warningItem = WarningItem(title = warningTitle, body = warningMessage)

        val list = binding.warningsList.adapter as WarningsAdapter

        list.items.add(warningItem)
        list.notifyItemInserted(list.items.size - 1)

        val buttonText = getString(R.string.idw_button_confirm)
        binding.continueButton.text = buttonText
        // Scrolls the list back to the first warning after a one-second delay, posted through the
        // container so it runs later on the main thread.
        binding.container.postDelayed(
            { binding.warningsList.smoothScrollToPosition(0) },
            1000L
        )
    }
}
