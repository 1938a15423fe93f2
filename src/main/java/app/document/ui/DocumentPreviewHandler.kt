/*
 * Reacts to values observed by the document preview screen, with the constructor's kind deciding
 * how each value is read. Kind 0 treats the value as a possibly null bitmap and shows it with a
 * reflection. Kinds 1 to 5 ignore the value and add one fixed warning pair each. Every other kind
 * treats the value as a ViewState and updates the loading spinner, the warning list and the
 * message layout to match. Every change goes through the activity's binding, so invoke must run on
 * the thread that may touch views.
 */
package app.document.ui

import android.graphics.Bitmap
import android.util.Log
import android.view.Gravity
import android.view.View
import common.SdkLogger
import app.common.withReflection
import app.state.ViewState
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity
import app.document.ui.TypificationResult as VerificationType

internal class DocumentPreviewHandler(private val activity: DocumentPreviewActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null bitmap leaves the preview as it was. A debug line is logged only when a
                // logger config exists and the level ordinal is at least 1.
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    val binding = activity.binding
                    // The view shows the copy returned by withReflection, not the original bitmap.
                    val withReflection = bitmap.withReflection(0.03f, 2)
                    binding.previewImage.setImageBitmap(withReflection)
                } else if (SdkLogger.config != null) {
                    // logLevel is force-unwrapped, so it must be set whenever config is non-null,
                    // or this line throws.
                    if (SdkLogger.logLevel!!.ordinal >= 1) {
                        Log.d("galtalorSdk", "DocumentPreviewActivity: FAIL TO LOAD IMAGE FOR PREVIEW SCREEN")
                    }
                }
            }
            // The emitted value is never read here, so each emission adds one more warning call.
            1 -> activity.addWarning(2131755488, 2131755483)
            2 -> activity.addWarning(2131755489, 2131755484)
            3 -> activity.addWarning(2131755490, 2131755485)
            4 -> activity.addWarning(2131755491, 2131755486)
            5 -> activity.addWarning(2131755492, 2131755487)
            else -> {
                // Any kind above 5 casts to ViewState, so a value of another type throws
                // ClassCastException.
                val event = value as ViewState
                val binding2 = activity.binding
                val loading2 = binding2.loading

                // A ViewState that matches none of the three branches changes nothing.
                when (event) {
                    is SuccessState -> {
                        loading2.visibility = View.GONE
                        // Success data must be a VerificationType, or the cast throws.
                        val type = event.data as VerificationType
                        // TYPE_NOT_VERIFIED and the constant with ordinal 0 both close the screen
                        // as completed.
                        if (type == VerificationType.TYPE_NOT_VERIFIED) {
                            activity.finishWithCompletion()
                        } else {
                            when (type.ordinal) {
                                0 -> {
                                    activity.finishWithCompletion()
                                }
                                // Ordinal 1 hides the tips title, shows the warning icon and its
                                // title, centres the message, then replaces the list with a single
                                // warning.
                                1 -> {
                                    val binding2 = activity.binding
                                    with(binding2) {
                                        tipsTitle.visibility = View.INVISIBLE
                                        warningIcon.visibility = View.VISIBLE
                                        messageContainer.gravity = Gravity.CENTER
                                        val iconTitleText = activity.getString(2131755463)
                                        iconTitle.text = iconTitleText
                                        iconTitle.visibility = View.VISIBLE
                                    }
                                    val recyclerView = activity.binding.warningsList
                                    // The old size is read before clear because a.c receives it
                                    // afterwards.
                                    with(recyclerView.adapter as WarningsAdapter) {
                                        val oldSize = items.size
                                        items.clear()
                                        notifyItemRangeRemoved(0, oldSize)
                                    }

                                    activity.addWarning(2131755466, 2131755462)
                                    val binding = activity.binding
                                    binding.loading.visibility = View.GONE
                                }
                                else -> {
                                    // Every other ordinal builds the same layout as FailureState:
                                    // the list is cleared, one warning is added, the tips title is
                                    // set and the message is pinned to the top centre.
                                    val binding2 = activity.binding
                                    val recyclerView = activity.binding.warningsList
                                    with(recyclerView.adapter as WarningsAdapter) {
                                        val oldSize = items.size
                                        items.clear()
                                        notifyItemRangeRemoved(0, oldSize)
                                    }

                                    activity.addWarning(2131755465, 2131755461)
                                    val messageTipsTitle = activity.getString(2131755045)
                                    with(binding2) {
                                        tipsTitle.text = messageTipsTitle
                                        warningIcon.visibility = View.GONE
                                        iconTitle.visibility = View.INVISIBLE
                                        messageContainer.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    }
                                }
                            }
                        }
                    }
                    is LoadingState -> {
                        // Only this branch makes the spinner visible. Success and Failure both
                        // hide it again.
                        loading2.visibility = View.VISIBLE
                    }
                    is FailureState -> {
                        // Failure rebuilds the list and the message first and hides the spinner
                        // last, while Success hides it first.
                        val binding2 = activity.binding

                        val recyclerView = activity.binding.warningsList
                        with(recyclerView.adapter as WarningsAdapter) {
                            val oldSize = items.size
                            items.clear()
                            notifyItemRangeRemoved(0, oldSize)
                        }
                        activity.addWarning(2131755465, 2131755461)
                        val messageTipsTitle = activity.getString(2131755045)

                        with(binding2) {
                            tipsTitle.text = messageTipsTitle
                            warningIcon.visibility = View.GONE
                            iconTitle.visibility = View.INVISIBLE
                            messageContainer.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        }
                        loading2.visibility = View.GONE
                    }
                }
            }
        }
    }
}
