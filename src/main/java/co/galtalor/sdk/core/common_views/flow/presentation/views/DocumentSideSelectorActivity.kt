/*
 * Hosts the two-step capture of a document's front and back sides. onCreate needs a
 * GaltalorDocumentStep under the "DOC" intent extra and a configured auth key, and throws if
 * either is missing. It then builds the DocumentSideViewModel, starts the front option as ENABLED
 * and the back as DISABLED, picks icons for the step and applies the theme accent. Each continue
 * tap maps the view model's PictureState and the step to a DocumentType and launches the capture
 * screen through startForResult, while continueTapped blocks repeat launches. A RESULT_OK capture
 * closes this screen, and a cancelled one lets the user tap again.
 */
package co.galtalor.sdk.core.common_views.flow.presentation.views

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.bridge.CallbackDispatcher
import app.dispatch.MultiCallbackHandler
import app.ui.callback.UiCallbackHandler
import co.galtalor.sdk.R
import app.document.ui.ActivityBinding
import app.document.ui.BaseDocumentActivity
import app.document.ui.PictureState
import app.document.ui.GetBitmapUseCase
import app.document.ui.DocumentSideLayouts
import app.document.ui.DocumentSideViewModel
import app.document.ui.DocumentViewModelFactory
import app.document.ui.GaltalorDocumentStep
import app.document.ui.SideState
import app.document.ui.ThemeHelper as ThemeManager
import documents.DocumentType
import common.CaptureIntents
import helpers.ColorFilterHelper as ColorFilters
import util.IntentExtras
import common.RepositoryFactory
import helpers.ArgumentsHelper as ThemeResolver
import coroutines.AppDispatchers

class DocumentSideSelectorActivity :
    BaseDocumentActivity<ActivityBinding>(DocumentSideLayouts.LAYOUT) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Stops a second capture launching while one is pending. It is cleared on every result
     * and when the front picture is taken.
     */
    var continueTapped = false

    /**
     * Assigned in onCreate. Reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DocumentSideViewModel

    /**
     * RESULT_OK closes this screen. Every result clears continueTapped, and code 10 moves the
     * picture state on (CallbackDispatcher type 0).
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The dispatcher receives every result, including RESULT_OK, before this screen is
            // finished.
            CallbackDispatcher(0, this).onActivityResult(it)
            if (it.resultCode == Activity.RESULT_OK) {
                finish()
            } else if (it.resultCode == Activity.RESULT_CANCELED) {
                continueTapped = false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before it is cast and its views are used below.
        setupBinding()
        setupContent()
        val layout = binding as ActivityBinding
        // The front side is captured first, so only its option starts out selectable.
        layout.frontOption.state = SideState.ENABLED
        layout.backOption.state = SideState.DISABLED

        // Both checks run before the view model is built, so a missing extra or auth key stops the
        // launch at this point.
        if (!intent.hasExtra("DOC")) {
            throw RuntimeException("No document passed!")
        }

        val type =
            IntentExtras.getSerializable(intent, "DOC", GaltalorDocumentStep::class.java) as GaltalorDocumentStep

        // The repository can only be created once the auth key has been configured
        if (RepositoryFactory.authKey == null) {
            throw IllegalArgumentException("AuthKey cannot be null")
        }
        val factory = DocumentViewModelFactory(
            this, type,
            GetBitmapUseCase(
                RepositoryFactory.createRepository(
                    this,
                    AppDispatchers.IO
                )
            )
        )
        // Through the factory, the view model receives the step and a bitmap use case backed by a
        // repository that runs on the IO dispatcher.
        viewModel = ViewModelProvider(this, factory)[DocumentSideViewModel::class.java]
        viewModel.state.observe(this) { state ->
            when (state) {
                // Clearing the guard once the front picture is taken lets the next continue tap
                // start the back capture.
                PictureState.FRONT_PICTURE_TAKEN -> continueTapped = false
                else -> Unit
            }
        }
        viewModel.state.observe(this, MultiCallbackHandler(20, UiCallbackHandler(10, this)))

        setSupportActionBar(layout.toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.show()

        layout.apply {
            // CRNM, RNE and CIN get their own front and back icons, and every other step uses the
            // default pair. setIcon also stores each id for the option's ENABLED styling.
            when (type) {
                GaltalorDocumentStep.CRNM -> {
                    frontOption.setIcon(R.drawable.ic_document_foreign)
                    backOption.setIcon(R.drawable.ic_document_foreign_verse)
                }
                GaltalorDocumentStep.RNE -> {
                    frontOption.setIcon(R.drawable.ic_document_rne)
                    backOption.setIcon(R.drawable.ic_document_rne_verse)
                }
                GaltalorDocumentStep.CIN -> {
                    frontOption.setIcon(R.drawable.ic_document_cin)
                    backOption.setIcon(R.drawable.ic_document_cin_verse)
                }
                else -> {
                    frontOption.setIcon(R.drawable.ic_document_default)
                    backOption.setIcon(R.drawable.ic_document_default_verso)
                }
            }
            // The theme is installed again from this activity before its accent tints the toolbar
            // icon, the title and the continue button.
            ThemeManager.set(ThemeResolver.resolve(this@DocumentSideSelectorActivity))
            toolbar.navigationIcon?.setColorFilter(ColorFilters.create(ThemeManager.current().getAccentColor()))
            titleView.setTextColor(ThemeManager.current().getAccentColor())
            continueButton.background.setColorFilter(ColorFilters.create(ThemeManager.current().getAccentColor()))
        }
    }

    private fun setupBinding() = inflateBinding()

    private fun setupContent() = setupTheme()

    fun onContinueButtonTapped(v: View) {
        // The flag is set before the capture starts, so taps made while the capture screen is
        // opening are ignored.
        if (!continueTapped) {
            continueTapped = true
            var documentType: DocumentType? = null
            val state = viewModel.state.value
            val documentStep = viewModel.step

            // For example, step RG gives RG_FRONT in INITIAL and RG_BACK in FRONT_PICTURE_TAKEN.
            // CNH and RIC share the TYPIFIED pair, and GEOLOCATION and P_OF_ADDRESS share the
            // proof-of-address pair.
            if (state == PictureState.INITIAL) {
                when (documentStep) {
                    GaltalorDocumentStep.CNH, GaltalorDocumentStep.RIC -> documentType =
                        DocumentType.TYPIFIED_FRONT
                    GaltalorDocumentStep.GEOLOCATION, GaltalorDocumentStep.P_OF_ADDRESS -> documentType =
                        DocumentType.PROOF_OF_ADDRESS_FRONT
                    GaltalorDocumentStep.RG -> documentType =
                        DocumentType.RG_FRONT
                    GaltalorDocumentStep.CRNM -> documentType =
                        DocumentType.CRNM_FRONT
                    GaltalorDocumentStep.RNE -> documentType =
                        DocumentType.RNE_FRONT
                    GaltalorDocumentStep.CIN -> documentType =
                        DocumentType.CIN_FRONT
                    else -> documentType =
                        DocumentType.GENERIC_FRONT
                }
            } else if (viewModel.state.value == PictureState.FRONT_PICTURE_TAKEN) {
                when (documentStep) {
                    GaltalorDocumentStep.CNH, GaltalorDocumentStep.RIC -> documentType =
                        DocumentType.TYPIFIED_BACK
                    GaltalorDocumentStep.GEOLOCATION, GaltalorDocumentStep.P_OF_ADDRESS -> documentType =
                        DocumentType.PROOF_OF_ADDRESS_BACK
                    GaltalorDocumentStep.RG -> documentType =
                        DocumentType.RG_BACK
                    GaltalorDocumentStep.CRNM -> documentType =
                        DocumentType.CRNM_BACK
                    GaltalorDocumentStep.RNE -> documentType =
                        DocumentType.RNE_BACK
                    GaltalorDocumentStep.CIN -> documentType =
                        DocumentType.CIN_BACK
                    else -> documentType =
                        DocumentType.GENERIC_BACK
                }
            }

            // In any other picture state documentType stays null and no capture is launched.
            documentType?.let {
                val intent =
                    CaptureIntents.create(
                        this, it
                    )
                startForResult.launch(intent)
            }
        }
    }

    /**
     * Home is sent to the back dispatcher. Every item, home or not, is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }
}
