package co.galtalor.sdk.core.common_views.flow.manager.presentation.views

import app.flow.CallType
import app.flow.Flow

import app.util.ColorFilters
import app.util.IntentExtras
import app.util.RepositoryProvider
import app.util.ThemeResolver

import app.dispatch.MultiCallbackHandler
import app.ui.callback.UiCallbackHandler

import app.document.ui.BaseFlowActivity
import app.document.ui.BackPressCallback
import app.document.ui.DispatcherHolder
import app.document.ui.DocumentGateway
import app.document.ui.DocumentStep
import app.document.ui.FlowClickListener
import app.document.ui.FlowLayouts
import app.document.ui.FlowManagerBinding
import app.document.ui.FlowViewModel
import app.document.ui.FlowViewModelFactory
import app.document.ui.ResumeCoordinator
import app.document.ui.SessionApi
import app.document.ui.StepState
import app.document.ui.Theme
import app.document.ui.TrackingEvent
import app.document.ui.TrackingStep

import I5.J_2

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import app.behavior.BehaviorItem
import app.behavior.BehaviorType

import co.galtalor.sdk.core.R

import g.a_2

class FlowManagerActivity : BaseFlowActivity<FlowManagerBinding>(FlowLayouts.FLOW_MANAGER) {

    private var viewModel: FlowViewModel? = null
    private lateinit var flow: Flow
    private lateinit var resultHandler: SessionApi
    private var behaviorItems: BehaviorItem? = null
    private var helper: ResumeCoordinator? = null
    private val launcher = n(a_2(3), MultiCallbackHandler(24, this))

    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()
        setupLayout()
        z(binding.toolbar)
        p()?.m(true)
        p()?.o()

        binding.startButton.setOnClickListener(FlowClickListener(9, this))

        // Without a "flow_type" extra the screen shows the full three-step COMPLETE flow.
        flow = Flow.COMPLETE

        if (intent?.extras?.containsKey("flow_type") == true) {
            // When the key is present it must hold a Flow; a null result makes this non-null cast
            // throw.
            flow = IntentExtras.getSerializableExtra(intent, "flow_type", Flow::class.java) as Flow
        }

        resultHandler = SessionApi(this, launcher)

        // Any other Flow value leaves the three steps as the layout defines them.
        when (flow) {
            // AUTHENTICATION shows only the first and third steps, with 16sdp icons, and only the
            // first enabled.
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
                // The first step is hidden here, so right and down focus from the toolbar go
                // straight to txt_start_process.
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

            // COMPLETE shows all three steps with larger 18sdp icons. Only the first starts
            // enabled.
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

        val docManagementStep =
            IntentExtras.getSerializableExtra(intent, "doc_type", DocumentStep::class.java)
        behaviorItems = IntentExtras.getTypedExtra(intent, "behavior_items", BehaviorItem::class.java)

        viewModel = C3.h_2(
            this, FlowViewModelFactory(
                this, flow, DocumentGateway(
                    RepositoryProvider.create(
                        this,
                        J_2.b
                    )
                ), docManagementStep
            )
        ).A(FlowViewModel::class.java)

        viewModel?.state?.observe(this, MultiCallbackHandler(23, UiCallbackHandler(8, this)))

        Theme.load(ThemeResolver.from(this))

        // Theme.load must run first, because the tint and text colours below read Theme.colors().
        binding.toolbar.navigationIcon?.colorFilter = ColorFilters.create(Theme.colors().primaryColor)
        binding.headerText.setTextColor(Theme.colors().primaryColor)
        binding.startButton.background.colorFilter = ColorFilters.create(Theme.colors().primaryColor)

        b().a(this, BackPressCallback(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the LIVENESS flow clears the serious and smile frame entries from the behavior
        // store when the screen is destroyed; other flows leave them.
        if (flow == Flow.LIVENESS)
            viewModel?.behaviorStore?.remove(listOf(BehaviorType.LIVENESS_FRAME_SERIOUS, BehaviorType.LIVENESS_FRAME_SMILE))
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> b().c()
        }
        // Returning true marks every menu item as handled, including ids other than home.
        return true
    }

    override fun onResume() {
        super.onResume()
        // The flag makes this block run on the first resume of this instance only; later resumes
        // skip it.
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
