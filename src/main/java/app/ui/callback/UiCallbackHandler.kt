/*
 * Runs one of several one-argument callback bodies, picked by an integer kind fixed at
 * construction. The bodies resume a coroutine, release a semaphore, observe screen state for
 * several activities and fragments, wrap results, cut substrings and render collection elements.
 * Each body casts both the incoming argument and the captured object to the types that its kind
 * expects, so a kind paired with the wrong captured object or argument fails with a
 * ClassCastException only when invoked. Most bodies change views or view models reached through
 * the captured object and return Unit. Kind 0 and the fallback branch return a String.
 */
package app.ui.callback

import helpers.ColorFilterHelper
import util.IntentExtras
import common.SdkLogger
import helpers.ArgumentsHelper as ThemeSource
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import app.document.ui.UploadViewModel
import common.ButtonClickListener
import app.document.ui.DocumentTypificationViewModel
import app.document.ui.FlowStep
import app.document.ui.ProcessMode
import app.document.ui.StepState as IdwallFlowState
import app.document.ui.SendViewModel
import app.document.ui.SendState
import app.document.ui.SideState
import common.TabSelectedListener
import app.document.ui.ThemeHelper as Theme
import components.TimeUtils
import common.TutorialContent
import common.TutorialPagesAdapter
import app.document.ui.LoadingState
import app.document.ui.UploadFailure
import app.document.ui.UploadSuccess
import app.document.ui.PictureState
import app.document.ui.save
import app.document.ui.DigitalDocumentFeedback
import app.document.ui.DigitalDocumentUploadFragment
import state.UiState
import errors.DocumentImageException
import handlers.TutorialCallbacks
import com.google.android.material.tabs.TabLayoutMediator
import android.content.Intent
import android.util.Log
import android.view.View
import co.galtalor.corelib.IqResult
import co.galtalor.sdk.R
import co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view.MultiStepVerificationActivity
import co.galtalor.sdk.core.common_views.flow.manager.presentation.views.FlowManagerActivity
import co.galtalor.sdk.core.common_views.flow.presentation.views.DocumentSideSelectorActivity
import co.galtalor.sdk.core.common_views.flow.presentation.views.SendDataActivity
import co.galtalor.sdk.core.tutorial.presentation.TutorialActivity
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import callbacks.Failure
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.sync.Semaphore
import documents.DocumentType
import capture.DocumentSource
import flow.Flow

/**
 * Single-argument callback: [kind] picks the body that runs and [captured] is
 * the object that body works on.
 */
class UiCallbackHandler(
  @JvmField val kind: Int,
  @JvmField val captured: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  /**
   * The result is the value of the matching branch. Any kind not listed, such as 13 or a negative
   * number, reaches the fallback branch, which casts captured to AbstractCollection.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    // Resumes the captured continuation with Unit. The argument is ignored.
    1 -> {
      (captured as Continuation<Unit>).resumeWith(Result.success(Unit))
      Unit
    }
    // Releases one permit on the captured semaphore, whatever argument arrives.
    2 -> {
      (captured as Semaphore).release()
      Unit
    }
    // A non-null throwable is posted as an UploadFailure. A null throwable posts nothing here, and
    // the loader is handled the same way in both cases.
    3 -> {
      val t = p1 as Throwable?
      val vm = captured as UploadViewModel
      if (t != null) vm.uploadResult.postValue(UploadFailure(t))
      // The lazy loader is closed only if its value was already created, so this step never builds
      // a loader just to close it.
      if (vm.loader.isInitialized()) vm.loader.value.close()
      Unit
    }
    4 -> {
      // Builds the tutorial screen from the emitted content. The toolbar must be set as the
      // support action bar before supportActionBar can be configured.
      val state = p1 as TutorialContent
      val title = state.title
      val activity = captured as TutorialActivity
      val binding = activity.binding
      activity.setSupportActionBar(binding.toolbar)
      activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
      activity.supportActionBar?.show()
      binding.titleView.apply {
        text = title
        contentDescription = title
      }
      binding.pager.adapter = TutorialPagesAdapter(state)
      val size = binding.pager.adapter?.itemCount
      val dots = binding.tabs
      // A count of exactly one hides the dots. Any other count, including zero, registers the tab
      // listener, links tabs to pager through TabLayoutMediator and shows the dots.
      if (size != null && size == 1) {
        dots.visibility = View.GONE
      } else {
        binding.tabs.addOnTabSelectedListener(TabSelectedListener(activity, 0))
        TabLayoutMediator(binding.tabs, binding.pager, TutorialCallbacks(activity)).attach()
        dots.visibility = View.VISIBLE
      }
      binding.nextButton.setOnClickListener(ButtonClickListener(activity, 2, binding))
      // The theme is applied from the activity before colors are read, so the title, next button
      // and navigation icon use the resulting primary color.
      Theme.apply(ThemeSource.from(activity))
      val themeColors = Theme.colors()
      binding.titleView.setTextColor(themeColors.primaryColor)
      binding.nextButton.background.setColorFilter(
        ColorFilterHelper.colorFilterFor(Theme.colors().primaryColor),
      )
      // A toolbar without a navigation icon skips this tint through the safe call.
      binding.toolbar.navigationIcon?.setColorFilter(
        ColorFilterHelper.colorFilterFor(Theme.colors().primaryColor),
      )
      Unit
    }
    5 -> {
      // LoadingState shows the content layout only when its lazy value is non-null. States other
      // than the three handled ones are ignored.
      val result = p1 as UiState
      val activity = captured as DigitalDocumentUploadFragment
      when (result) {
        is UploadSuccess -> DigitalDocumentUploadFragment.showFeedback(
          activity,
          feedback = DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_SINGLE_DOC,
          galtalorToken = result.value as String?,
        )
        is UploadFailure -> DigitalDocumentUploadFragment.showFeedback(
          activity,
          feedback = DigitalDocumentUploadFragment.mapFeedbackFailure(
            activity,
            result.error,
          ),
        )
        is LoadingState -> activity.contentLayoutLazy.value?.visibility = View.VISIBLE
        else -> {}
      }
      Unit
    }
    11 -> {
      // Unlike kind 5, failures here always show the generic failure feedback, and the token is
      // cast to a non-null String, so a null success value throws.
      val result = p1 as UiState
      val activity = captured as MultiStepVerificationActivity
      when (result) {
        is UploadSuccess -> MultiStepVerificationActivity.showFeedback(
          activity,
          feedback = DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_MULTI_STEP,
          galtalorToken = result.value as String,
        )
        is UploadFailure -> MultiStepVerificationActivity.showFeedback(
          activity,
          DigitalDocumentFeedback.FEEDBACK_FAIL_GENERIC,
        )
        is LoadingState -> activity.binding.loadingView.visibility = View.VISIBLE
        else -> {}
      }
      Unit
    }
    6 -> {
      // Only a true result opens the preview. The document type and source travel as enum
      // ordinals, so the receiver depends on both enums keeping their declaration order.
      val didTake = p1 as Boolean
      val activity = captured as ManualDocumentCaptureActivity
      if (didTake) {
        val intent = Intent(activity, DocumentPreviewActivity::class.java).apply {
          putExtra("document_type", activity.documentType?.ordinal)
          putExtra("input_type", DocumentSource.PRINTED.ordinal)
        }
        activity.launcher.launch(intent)
      }
      // The flag is cleared whether or not the preview was launched.
      activity.flag = false
      Unit
    }
    12 -> {
      // Wraps the received Result in a Failure and passes it to the captured function. Its return
      // value is discarded.
      val result = p1 as Result<Any?>
      (captured as (Failure) -> Any?).invoke(Failure(result))
      Unit
    }
    0 -> {
      // IntRange.last is inclusive while subSequence's end is exclusive, hence the +1. For
      // example, 2..4 on "abcdef" gives "cde", and the empty range 3..2 gives "".
      val range = p1 as IntRange
      (captured as String).subSequence(range.first, range.last + 1).toString()
    }
    10 -> {
      val state = p1 as PictureState
      val activity = captured as DocumentSideSelectorActivity
      when (state) {
        // The back option stays disabled until the front picture is taken.
        PictureState.INITIAL -> {
          val binding = activity.binding
          binding.frontOption.state = SideState.ENABLED
          binding.backOption.state = SideState.DISABLED
        }
        PictureState.FRONT_PICTURE_TAKEN -> {
          val viewModel = activity.viewModel
          val observableState = viewModel.observableState
          // Maps the document type's ordinal to the front image key. Ordinals not listed here,
          // such as 0, 1, 7 or 8, fall back to GENERIC_FRONT.
          val type: DocumentType = when (viewModel.documentType.ordinal) {
            2, 3 -> DocumentType.TYPIFIED_FRONT
            4, 5 -> DocumentType.PROOF_OF_ADDRESS_FRONT
            6 -> DocumentType.RG_FRONT
            9 -> DocumentType.CRNM_FRONT
            10 -> DocumentType.RNE_FRONT
            11 -> DocumentType.CIN_FRONT
            else -> DocumentType.GENERIC_FRONT
          }
          // On DocumentImageException the state becomes ERROR and is saved under STATE_KEY.
          // frontBitmap then keeps whatever value it held before.
          try {
            viewModel.frontBitmap = viewModel.getBitmapUseCase.repository.dataSource.getBitmap(type)
          } catch (e: DocumentImageException) {
            observableState.value = PictureState.ERROR
            viewModel.savedState.save(observableState.value, "STATE_KEY")
          }
          // After an error, setBitmap receives null. The back option is still enabled and the hint
          // shown.
          val front = if (observableState.value != PictureState.ERROR) {
            viewModel.frontBitmap
          } else {
            null
          }
          val binding = activity.binding
          binding.frontOption.setBitmap(front)
          binding.sideImage.alpha = 1f
          binding.backOption.state = SideState.ENABLED
          binding.titleView.setText(R.string.selector_doc_file_enabled_btn_test)
          binding.hint.visibility = View.VISIBLE
        }
        PictureState.BOTH_PICTURES_TAKEN -> {
          val flow = IntentExtras.getSerializable(activity.intent, "flow", Flow::class.java)
          // The result code is 140 for Flow.DOC and 111 for any other flow, including a missing
          // extra.
          val result = if (flow == Flow.DOC) 140 else 111
          activity.setResult(result)
          activity.finish()
        }
        PictureState.ERROR -> {
          // Debug log only when the SDK logger is set up above its lowest level.
          if (SdkLogger.config != null) {
            // Once config is non-null the level is read with !!, so a config with no log level
            // throws a NullPointerException here.
            val level = SdkLogger.logLevel!!
            if (level.ordinal >= 1) {
              Log.d("galtalorSdk", "SideDocSelectorActivity: Erro ao receber/salvar foto do documento")
            }
          }
          // Title and message use the same string. The positive button has no listener, so
          // pressing it only dismisses the dialog.
          AlertDialog.Builder(activity).apply {
            setMessage(R.string.selector_doc_file_error_receiving_system)
            setTitle(R.string.selector_doc_file_error_receiving_system)
            setPositiveButton(R.string.MSG_BICO, null)
            create().show()
          }
        }
      }
      Unit
    }
    8 -> {
      val it = p1 as FlowStep
      val activity = captured as FlowManagerActivity
      activity.binding.apply {
        // Each step enables its own indicator, marks earlier ones as passed and disables later
        // ones.
        when (it) {
          FlowStep.DOCUMENT_STEP -> {
            step1.setState(IdwallFlowState.ENABLE)
            step2.setState(IdwallFlowState.DISABLE)
            step3.setState(IdwallFlowState.DISABLE)
            title.text = activity.getString(R.string.flow_title_brief)
            activity.helper = null
          }
          FlowStep.LIVENESS_STEP -> {
            step1.setState(IdwallFlowState.PASS)
            step2.setState(IdwallFlowState.ENABLE)
            step3.setState(IdwallFlowState.DISABLE)
            title.text = activity.getString(R.string.flow_title_step1)
            // helper receives a ProcessMode only when the activity's flow is LIVENESS. Otherwise
            // it is cleared to null.
            activity.helper = if (activity.flow == Flow.LIVENESS) {
              ProcessMode.STEPS
            } else {
              null
            }
          }
          FlowStep.SEND_STEP -> {
            step1.setState(IdwallFlowState.PASS)
            step2.setState(IdwallFlowState.PASS)
            step3.setState(IdwallFlowState.ENABLE)
            title.text = activity.getString(R.string.flow_title_step2)
            activity.helper = if (activity.flow == Flow.LIVENESS) {
              ProcessMode.SEND
            } else {
              null
            }
          }
          FlowStep.COMPLETE -> {
            // COMPLETE finishes the activity and leaves the indicators as they were.
            activity.finish()
          }
        }
      }
      Unit
    }
    9 -> {
      val state = p1 as SendState
      val activity = captured as SendDataActivity
      when (state) {
        SendState.LOADING -> {
          Theme.apply(ThemeSource.from(activity))
          val binding = activity.binding
          val color = Theme.colors().primaryColor
          // setIndicatorColor takes a vararg, so the single color is wrapped in an array and
          // spread.
          val color2 = intArrayOf(color)
          binding.progressView.run {
            setIndicatorColor(*color2)
            isIndeterminate = true
            visibility = View.VISIBLE
          }
          binding.messageView.text = activity.getString(R.string.send_step_sending)
        }
        SendState.ERROR -> {
          val binding = activity.binding
          binding.progressView.run {
            // The progress view announces the failure before its text is replaced, and INVISIBLE
            // keeps its layout space.
            visibility = View.INVISIBLE
            announceForAccessibility(activity.getString(R.string.error_failure))
          }
          binding.messageView.text = activity.getString(R.string.error_failure)
          binding.iconView.setImageDrawable(
            ContextCompat.getDrawable(
              activity,
              R.drawable.ic_warning_fg,
            ),
          )
        }
        SendState.SUCCESS -> {
          val binding = activity.binding
          binding.messageView.apply {
            text = activity.getString(R.string.send_successfully)
            announceForAccessibility(text)
          }
          binding.successView.visibility = View.VISIBLE
          binding.progressView.visibility = View.INVISIBLE
          // The success flag is set before the result is delivered and the activity finishes.
          activity.sentSuccessfully = true
          val token = (activity.viewModelLazy.value as SendViewModel).token
          val time = TimeUtils.now()
          // The event properties are assembled here but not sent anywhere.
          val eventProperties = LinkedHashMap<String, Any?>()
          eventProperties["flowStatus"] = "Completed"
          eventProperties["flowName"] = "Steps"
          eventProperties["sessionId"] = GaltalorEventsManager.sessionId
          eventProperties["time"] = time
          LinkedHashMap<String, Any?>()
          // Result code 120 returns the view model's token under the galtalor_token extra.
          activity.setResult(
            120,
            Intent().apply { putExtra("galtalor_token", token) },
          )
          val binding2 = activity.viewModelLazy.value as SendViewModel
          // The view model's steps are emitted on its events flow before finish() is called.
          binding2.events.tryEmit(binding2.steps)
          activity.finish()
        }
      }
      Unit
    }
    7 -> {
      // A null quality result does nothing. Each raised flag emits on its own flow, so one image
      // can raise several signals in one call: a result flagged both too dark and failing
      // sharpness emits on tooDark and sharpnessFailure.
      val it = p1 as IqResult?
      it?.also { box ->
        val verifier = captured as DocumentTypificationViewModel
        if (box.flag_image_geometry_fails) {
          verifier.geometryFailure.tryEmit(Unit)
        }
        if (box.flag_this_is_too_dark) {
          verifier.tooDark.tryEmit(Unit)
        }
        if (box.flag_this_is_too_bright) {
          verifier.tooBright.tryEmit(Unit)
        }
        if (box.flag_image_sharpness_fails) {
          verifier.sharpnessFailure.tryEmit(Unit)
        }
        verifier.run {
          if (box.flag_image_reflections_fails) {
            this.reflectionsFailure.tryEmit(Unit)
          }
        }
      }
      Unit
    }
    else -> if (p1 === captured as AbstractCollection<*>) "(this Collection)" else p1.toString()
  }
}
