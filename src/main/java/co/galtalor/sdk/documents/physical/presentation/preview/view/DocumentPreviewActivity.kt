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
import app.document.ui.DocumentIntents
import app.document.ui.DocumentPreviewBinding
import app.document.ui.DocumentTypificationViewModel
import app.document.ui.PreviewCallbackType
import app.document.ui.SessionClock
import app.document.ui.WarningItem
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import kotlinx.coroutines.launch
import model.DocumentType
import navigation.BackPressHandler

class DocumentPreviewActivity : BaseDocumentActivity<DocumentPreviewBinding>(inflater = DocumentPreviewBinding::inflate) {

    companion object {
        /**
         * Same value as the platform's Activity.RESULT_CANCELED, so callers can compare against
         * either.
         */
        const val RESULT_CANCELED = 0
    }

    private val viewModel: DocumentTypificationViewModel by lazy {
        ViewModelProvider(this)[DocumentTypificationViewModel::class.java]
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

        // Launched in the view model's scope, so typification is not cancelled when this activity
        // is destroyed, unlike the image load above, which is tied to the activity's lifecycle.
        viewModel.viewModelScope.launch { viewModel.typifyDocument(document) }

        BackPressHandler.register(this, { onSupportNavigateUp() }, PreviewCallbackType.DEFAULT)

        viewModel.uploadResult.observe(this) { finishWithCompletion() }
        viewModel.deleteResult.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
        viewModel.saveKeyResult.observe(this) { viewModel.uploadDocument() }
        viewModel.bitmapResult.observe(this) { binding.documentImage.setImageBitmap(it) }
        // Only a true value disables continue; false or null leave it enabled.
        viewModel.loadingResult.observe(this) { binding.continueButton.isEnabled = it != true }
        viewModel.errorResult.observe(this) {
            setResult(RESULT_CANCELED)
            finish()
        }
        viewModel.typificationResultView.observe(this) {
            addWarning(R.string.idw_warning_title, R.string.idw_warning_message)
        }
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
        val time = SessionClock.currentTime()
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

        list.warnings.add(warningItem)
        list.notifyItemInserted(list.warnings.size)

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
