// Shows a tutorial before a capture screen, then launches the wrapped capture_intent and passes its result back.
package co.galtalor.sdk.core.tutorial.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import documents.DocumentType
import app.dispatch.MultiCallbackHandler
import app.document.ui.ActivityTutorialBinding
import app.document.ui.DefaultTutorialUseCase
import app.document.ui.SavedStateVmFactory
import app.document.ui.TutorialViewModel
import app.ui.callback.UiCallbackHandler
import handlers.TutorialCallbacks

/**
 * The view model loads tutorial content by document type and the content observer renders it;
 * startCapture then runs the capture intent passed in the extras.
 */
class TutorialActivity : AppCompatActivity() {
    lateinit var binding: ActivityTutorialBinding

    /**
     * Registered at construction, as the Activity Result API requires; TutorialCallbacks receives
     * the capture's result.
     */
    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TutorialCallbacks(this))

    private val viewModel by lazy {
        ViewModelProvider(this, SavedStateVmFactory(this, DefaultTutorialUseCase(resources)))[TutorialViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.content.observe(this, MultiCallbackHandler(16, UiCallbackHandler(4, this)))
        // Without a document_type extra, the tutorial for the serious liveness frame is loaded.
        viewModel.load(intent.getIntExtra("document_type", DocumentType.LIVENESS_FRAME_SERIOUS.ordinal))
    }

    /**
     * Up navigation closes the tutorial and does not go to a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun startCapture() {
        // With no capture_intent extra, the tutorial closes instead of launching anything.
        val capture = intent.getParcelableExtra<Intent>("capture_intent") ?: return finish()
        captureLauncher.launch(capture)
    }
}
