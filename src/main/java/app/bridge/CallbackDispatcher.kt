/*
 * Routes callbacks from several interfaces through one class. The integer callbackType picks the
 * behaviour, and the untyped callback field is cast to whatever that type expects. Activity
 * results update or finish the document-side, onboarding, digital upload, manual capture and
 * liveness screens. Observed values go to UI, capture, liveness or preview handlers, and channel
 * messages either register objects in a WebView instance manager or answer SSL error queries, each
 * branch replying once through the given MessageReply. The same instance also filters views by an
 * array of classes, returns callback as a component, and logs failed strong-reference removals; if
 * callbackType and the runtime type of callback disagree, the first cast throws
 * ClassCastException.
 */
package app.bridge

import android.content.Intent
import android.net.http.SslError
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.WebStorage

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer

import app.document.ui.DigitalDocumentFeedback
import capture.DocumentCaptureListener as DocumentCaptureHandler
import app.document.ui.DocumentPreviewHandler
import app.document.ui.LivenessHandler
import components.LivenessViewModel
import app.document.ui.PictureState
import app.ui.callback.UiCallbackHandler

import channel.MessageHandler

import co.galtalor.sdk.core.common_views.flow.presentation.views.DocumentSideSelectorActivity
import co.galtalor.sdk.core.common_views.onboarding.singledoc.view.OnboardingManagerActivity
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity

import util.IntentExtras

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

import documents.DocumentType

import flow.Flow

import messaging.MessageReply

import util.ErrorWrapper
import sdk.bridge.ResultHelper
import sdk.bridge.ResultWrapper

import views.ViewFilter

import webview.ApiCallback
import webview.ApiCallbackWithString
import webview.ApiHolder
import webview.InstanceManagerHolder
import webview.PigeonError
import webview.SslErrorType
import webview.StorageApiHolder

/**
 * Dispatches activity results, observed values, channel messages and replies
 * to the SDK activities or the WebView bridge, selected by [callbackType].
 */
class CallbackDispatcher(
    val callbackType: Int,
    val callback: Any?,
) : ActivityResultCallback<ActivityResult>, Observer<Any?>, MessageHandler, MessageReply, ViewFilter, ComponentFactory<Any?> {

    // callback holds the classes to test against
    override fun isInstanceOfAny(view: View): Boolean {
        // The unchecked cast expects callback to be an array of Class objects; an empty array
        // makes the method return false.
        val classes = callback as Array<Class<*>>
        for (cls in classes) {
            // isInstance also matches subclasses, so an entry for a base View class accepts every
            // view derived from it.
            if (cls.isInstance(view)) {
                return true
            }
        }
        return false
    }

    override fun onActivityResult(result: ActivityResult) {
        when (callbackType) {
            0 -> {
                val activity = callback as DocumentSideSelectorActivity
                // continueTapped is cleared for every result code, before the code is checked.
                activity.continueTapped = false
                if (result.resultCode == 10) {
                    val viewModel = activity.viewModel
                    val pictureState = viewModel.pictureState
                    val next: PictureState
                    // Code 10 advances the capture one step: INITIAL becomes FRONT_PICTURE_TAKEN,
                    // and FRONT_PICTURE_TAKEN becomes BOTH_PICTURES_TAKEN; any other state returns
                    // without writing or saving anything.
                    if (pictureState.value == PictureState.INITIAL) {
                        next = PictureState.FRONT_PICTURE_TAKEN
                    } else {
                        if (pictureState.value != PictureState.FRONT_PICTURE_TAKEN) {
                            return
                        }
                        next = PictureState.BOTH_PICTURES_TAKEN
                    }
                    pictureState.value = next
                    // The new state is mirrored into the saved-state handle under STATE_KEY so it
                    // can be restored after the activity is recreated.
                    viewModel.savedStateHandle.set("STATE_KEY", pictureState.value)
                }
            }

            2 -> {
                // Codes 2, 5 and 6 set a result and finish; 10 or 111 either finish with a token
                // or open the feedback screen; any other code leaves the activity open without
                // setting a result.
                val activity = callback as OnboardingManagerActivity
                val resultCode = result.resultCode
                val flowState = activity.flowType
                if (resultCode == 2 || resultCode == 5) {
                    // Codes 2 and 5 pass through unchanged only when the flow is COMPLETE;
                    // otherwise they are reported as 111, so code 5 in an unfinished flow finishes
                    // with 111.
                    if (flowState.value == Flow.COMPLETE) {
                        activity.setResult(result.resultCode, result.data)
                    } else {
                        activity.setResult(111, result.data)
                    }
                } else {
                    if (resultCode != 6) {
                        if (resultCode == 10 || resultCode == 111) {
                            val data = result.data
                            // A missing result intent gives a null token, which is still put into
                            // whichever intent is sent next.
                            val token = if (data != null) data.getStringExtra("galtalor_token") else null
                            if (flowState.value == Flow.COMPLETE) {
                                val launchIntent = activity.intent
                                // The document type is read from the launch intent's extras; with
                                // no launch intent the ordinal sent back is null.
                                val documentType = if (launchIntent != null) {
                                    IntentExtras.get(launchIntent, "document_type", DocumentType::class.java) as DocumentType?
                                } else {
                                    null
                                }
                                val resultIntent = Intent()
                                resultIntent.putExtra("document_type", documentType?.ordinal)
                                resultIntent.putExtra("galtalor_token", token)
                                // -1 is RESULT_OK; the caller receives the document type ordinal
                                // and the token.
                                activity.setResult(-1, resultIntent)
                                activity.finish()
                                return
                            }
                            // When the flow is not COMPLETE, the activity stays open and a
                            // feedback screen is launched with the success-finish feedback,
                            // call_type 1 and the token, while file key and payload are sent as
                            // null.
                            val feedbackIntent = Intent(activity, DigitalDocumentFeedbackActivity::class.java)
                            feedbackIntent.putExtra("flow", Flow.DOC)
                            feedbackIntent.putExtra("file_key", null as String?)
                            feedbackIntent.putExtra("galtalor_payload", null as Parcelable?)
                            feedbackIntent.putExtra("call_type", 1)
                            feedbackIntent.putExtra(
                                "digital_document_feedback",
                                DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_SINGLE_DOC as Parcelable,
                            )
                            feedbackIntent.putExtra("galtalor_token", token)
                            activity.resultLauncher.launch(feedbackIntent)
                        }
                        return
                    }
                    // Code 6 finishes with 111 and keeps the original result data.
                    activity.setResult(111, result.data)
                }
                activity.finish()
            }

            11 -> {
                // Code 5 finishes with its data and 4 finishes without data; 3 and 0 pop one
                // fragment off the back stack and keep the activity open; other codes do nothing.
                val activity = callback as DigitalDocumentUploadActivity
                val resultCode = result.resultCode
                if (resultCode == 5) {
                    activity.setResult(5, result.data)
                } else {
                    if (resultCode != 4) {
                        if (resultCode == 3 || resultCode == 0) {
                            activity.supportFragmentManager.popBackStack()
                        }
                        return
                    }
                    activity.setResult(4)
                }
                activity.finish()
            }

            13 -> {
                val activity = callback as ManualDocumentCaptureActivity
                // Only code 10 is forwarded, without data, and finishes; other codes leave the
                // capture screen as it is.
                if (result.resultCode == 10) {
                    activity.setResult(result.resultCode)
                    activity.finish()
                }
            }

            else -> {
                val activity = callback as LivenessActivity
                // The sensor is switched off before the code is checked, so it remains off when
                // the activity finishes.
                activity.sensorEnabled = false
                // Only code 8 finishes. The code is passed on unchanged only when the flow is
                // Flow.LIVENESS; otherwise it is reported as RESULT_OK (-1).
                if (result.resultCode == 8) {
                    if (activity.flow == Flow.LIVENESS) {
                        activity.setResult(result.resultCode)
                    } else {
                        activity.setResult(-1)
                    }
                    activity.finish()
                } else {
                    // Any code other than 8 resumes capture: the sensor is re-enabled, the
                    // detector is reset if present, and the start time restarts.
                    activity.sensorEnabled = true
                    val livenessState = activity.viewModel.value as LivenessViewModel
                    livenessState.detector?.reset()
                    // Dividing nanoTime by 1,000,000 gives milliseconds, e.g. 2,500,000,000 ns
                    // becomes 2500; this clock is monotonic, not wall time.
                    livenessState.startTimeMillis = System.nanoTime() / 1000000
                }
            }
        }
    }

    // Reply to the request that removes a Dart strong reference
    override fun send(value: Any?) {
        // The identifier is used only in the log message.
        val holder = callback as InstanceManagerHolder
        val identifier = holder.identifier
        // A list longer than one element is read as an error reply and logged; a shorter list logs
        // nothing.
        if (value is List<*>) {
            if (value.size > 1) {
                val code = value[0] as String
                val message = value[1] as String
                val details = value[2] as String?
                Result.failure<Unit>(PigeonError(code, message, details))
                Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
            }
        } else {
            // Any non-list value, null included, is handled as a channel failure and logged with
            // the identifier.
            Result.failure<Unit>(
                PigeonError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                    "",
                )
            )
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
        }
    }

    /**
     * The container is ignored; the component produced is callback itself.
     */
    override fun create(container: ComponentContainer): Any? = callback

    override fun onChanged(value: Any?) {
        // callbackType picks the handler type. Any type not listed falls to DocumentPreviewHandler, so the
        // callback must match the cast for its type.
        when (callbackType) {
            // Types 1, 10 and 14 go to UiCallbackHandler, 12 to DocumentCaptureHandler, and 23 and
            // 24 to LivenessHandler; the value is passed on unchanged.
            1 -> {
                (callback as UiCallbackHandler).invoke(value)
            }

            10 -> {
                (callback as UiCallbackHandler).invoke(value)
            }

            12 -> {
                (callback as DocumentCaptureHandler).invoke(value)
            }

            14 -> {
                (callback as UiCallbackHandler).invoke(value)
            }

            15 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            16 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            17 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            18 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            19 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            20 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            21 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            23 -> {
                (callback as LivenessHandler).invoke(value)
            }

            24 -> {
                (callback as LivenessHandler).invoke(value)
            }

            25 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            26 -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }

            else -> {
                (callback as DocumentPreviewHandler).invoke(value)
            }
        }
    }

    override fun onMessage(
        message: Any?,
        reply: MessageReply,
    ) {
        when (callbackType) {
            5 -> {
                val holder = callback as ApiHolder
                // The argument casts run outside runCatching, so a malformed message throws here
                // instead of producing an error reply.
                val identifier = (message as List<Any?>)[0] as Long

                reply.send(
                    runCatching {
                        // The new ApiCallback is stored in the registrar's instance manager under
                        // the identifier sent by the Dart side; an exception from addInstance is
                        // sent back through ErrorWrapper, and success replies with a wrapped null.
                        holder.registrar.instanceManager
                            .addInstance(ApiCallback(holder), identifier)
                        ResultWrapper.wrapResult(null)
                    }.getOrElse { ErrorWrapper.wrapError(it) }
                )
            }

            6 -> {
                val holder = callback as ApiHolder
                val args = message as List<Any?>
                val identifier = args[0] as Long
                // The second argument is a string passed to ApiCallbackWithString together with
                // the holder.
                val value = args[1] as String

                reply.send(
                    runCatching {
                        holder.registrar.instanceManager
                            .addInstance(ApiCallbackWithString(value, holder), identifier)
                        ResultWrapper.wrapResult(null)
                    }.getOrElse { ErrorWrapper.wrapError(it) }
                )
            }

            7 -> {
                val args = message as List<Any?>
                val sslError = args[0] as SslError
                val errorType = args[1] as SslErrorType

                reply.send(
                    runCatching {
                        // SslErrorType ordinal to the matching SslError code
                        val code = when (errorType.ordinal) {
                            0 -> SslError.SSL_DATE_INVALID
                            1 -> SslError.SSL_EXPIRED
                            2 -> SslError.SSL_IDMISMATCH
                            3 -> SslError.SSL_INVALID
                            4 -> SslError.SSL_NOTYETVALID
                            5 -> SslError.SSL_UNTRUSTED
                            6 -> throw IllegalArgumentException("$errorType doesn't represent a native value.")
                            else -> -1
                        }
                        // For example, ordinal 1 maps to SSL_EXPIRED, so the reply says whether
                        // sslError carries an expired-certificate error; ordinal 6 throws and
                        // comes back as an error reply, while higher ordinals query code -1.
                        ResultWrapper.wrapResult(sslError.hasError(code))
                    }.getOrElse { ErrorWrapper.wrapError(it) }
                )
            }

            else -> {
                // Any type other than 5, 6 and 7 is treated as a storage API holder and registers
                // the WebStorage singleton under the identifier.
                val holder = callback as StorageApiHolder
                val identifier = (message as List<Any?>)[0] as Long

                reply.send(
                    runCatching {
                        holder.registrar.instanceManager
                            .addInstance(WebStorage.getInstance(), identifier)
                        ResultWrapper.wrapResult(null)
                    }.getOrElse { ErrorWrapper.wrapError(it) }
                )
            }
        }
    }
}
