/*
 * Shows a three-step progress screen whose visible steps, icon sizes and start-button text depend
 * on the Flow read from the intent, which is COMPLETE unless the "flow_type" extra is present.
 * onCreate applies the theme and binding first, then wraps an activity-result launcher in a
 * SessionApi, builds the CaptureViewModel through FlowViewModelFactory and observes its stepState.
 * Theme colors are loaded and applied to the toolbar, header and button after the view model
 * exists. Both the toolbar home button and system back go through onBackPressedDispatcher to the
 * registered BackPressCallback. When a LIVENESS flow's activity is destroyed, the view model's
 * deleteLocalFile gets the serious and smile frame document types.
 */
package co.galtalor.sdk.core.common_views.flow.manager.presentation.views

import flow.CallType
import flow.Flow

import helpers.ColorFilterHelper as ColorFilters
import util.IntentExtras
import common.RepositoryFactory
import helpers.ArgumentsHelper as ThemeResolver

import app.dispatch.MultiCallbackHandler
import app.ui.callback.UiCallbackHandler

import app.document.ui.BaseDocumentActivity
import app.document.ui.BackPressCallback
import app.document.ui.DispatcherHolder
import app.document.ui.CaptureViewModel
import app.document.ui.ClickHandler
import app.document.ui.DeleteLocalFileUseCase
import app.document.ui.GaltalorDocumentStep
import app.document.ui.FlowLayouts
import app.document.ui.FlowManagerBinding
import app.document.ui.FlowViewModelFactory
import app.document.ui.ProcessMode
import app.document.ui.SessionApi
import app.document.ui.StepState
import app.document.ui.ThemeHelper as Theme
import app.document.ui.TrackingEvent
import app.document.ui.TrackingStep

import kotlinx.coroutines.Dispatchers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider

import documents.BehaviorItem
import documents.DocumentType

import co.galtalor.sdk.core.R

import androidx.activity.result.contract.ActivityResultContracts

class FlowManagerActivity : BaseDocumentActivity<FlowManagerBinding>(FlowLayouts.FLOW_MANAGER) {

    @JvmField var viewModel: CaptureViewModel? = null
    lateinit var flow: Flow
    private lateinit var resultHandler: SessionApi
    /**
     * Holds the same SessionApi instance as resultHandler, exposed as a nullable public field.
     */
    @JvmField var router: SessionApi? = null
    @JvmField var behaviorItems: BehaviorItem? = null
    @JvmField var helper: ProcessMode? = null
    /**
     * As a property initializer this registration happens during construction, before the activity
     * reaches STARTED, which the Activity Result API requires; results go to MultiCallbackHandler
     * built with 24 and this activity.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackHandler(24, this)::onActivityResult)

    /**
     * Lets onResume run its block only on the first resume of this instance.
     */
    @JvmField var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Theme and binding must be set before binding.toolbar is handed to the action bar below.
        setupTheme()
        inflateBinding()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.startButton.setOnClickListener(ClickHandler(9, this))

        // Default used when the intent carries no "flow_type" extra; the cast below only runs once
        // that key is present.
        flow = Flow.COMPLETE

        if (intent?.extras?.containsKey("flow_type") == true) {
            flow = IntentExtras.getSerializableExtra(intent, "flow_type", Flow::class.java) as Flow
        }

        resultHandler = SessionApi(this, launcher)
        router = resultHandler

        // Example: AUTHENTICATION shows steps one and three at 16sdp with only the first enabled,
        // while COMPLETE shows all three at 18sdp; any other Flow leaves the steps as the layout
        // inflates them.
        when (flow) {
            Flow.AUTHENTICATION -> {
                binding.firstStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_16sdp)

                    setState(StepState.ENABLE)
                }
                binding.secondStep.run {
                    visibility = View.GONE
                }
                binding.thirdStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_16sdp)

                    setState(StepState.DISABLE)
                }

                binding.startButton.setText(R.string.str_flow_manager_facial)
            }

            Flow.LIVENESS -> {
                binding.firstStep.visibility = View.GONE
                binding.toolbar.run {
                    nextFocusRightId = R.id.txt_start_process
                    nextFocusDownId = R.id.txt_start_process
                }
                binding.secondStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_16sdp)

                    setState(StepState.ENABLE)
                }
                binding.thirdStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_16sdp)

                    setState(StepState.DISABLE)
                }
                binding.startButton.setText(R.string.str_flow_manager_process)
            }

            Flow.COMPLETE -> {
                binding.firstStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_18sdp)

                    setState(StepState.ENABLE)
                }
                binding.secondStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_18sdp)

                    setState(StepState.DISABLE)
                }
                binding.thirdStep.run {
                    visibility = View.VISIBLE
                    iconSizeInSdp = resources.getDimension(R.dimen.s_18sdp)

                    setState(StepState.DISABLE)
                }

                binding.startButton.setText(R.string.str_flow_manager_facial)
            }
            else -> {}
        }

        // Read before the view model is built because the factory takes this step as input.
        val docManagementStep =
            IntentExtras.getSerializableExtra(intent, "doc_type", GaltalorDocumentStep::class.java)
        behaviorItems = IntentExtras.getTypedExtra(intent, "behavior_items", BehaviorItem::class.java)

        // The provider scopes the view model to this activity, so it keeps the same instance
        // across configuration changes instead of building a new one from the factory.
        viewModel = ViewModelProvider(
            this, FlowViewModelFactory(
                this, flow, DeleteLocalFileUseCase(
                    RepositoryFactory.create(
                        this,
                        Dispatchers.IO
                    )
                ), docManagementStep
            )
        ).get(CaptureViewModel::class.java)

        viewModel?.stepState?.observe(this, MultiCallbackHandler(23, UiCallbackHandler(8, this)))

        // Must run before the Theme.colors() calls below, which read the loaded colors.
        Theme.load(ThemeResolver.from(this))

        binding.toolbar.navigationIcon?.colorFilter = ColorFilters.create(Theme.colors().primaryColor)
        binding.headerText.setTextColor(Theme.colors().primaryColor)
        binding.startButton.background.colorFilter = ColorFilters.create(Theme.colors().primaryColor)

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the LIVENESS flow deletes local files, and only the two liveness frame types.
        if (flow == Flow.LIVENESS)
            viewModel?.deleteLocalFile?.invoke(listOf(DocumentType.LIVENESS_FRAME_SERIOUS, DocumentType.LIVENESS_FRAME_SMILE))
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    /**
     * Returns true for every item, so no menu selection falls through to the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // After the first resume the flag stays false, so later resumes skip this block; the inner
        // part runs only when helper has been set.
        if (firstResume) {
            if (helper != null) {
                DispatcherHolder.scope
                TrackingEvent.values()
                TrackingStep.values()
                CallType.INDIVIDUAL
            }
            firstResume = false
        }
    }
}
