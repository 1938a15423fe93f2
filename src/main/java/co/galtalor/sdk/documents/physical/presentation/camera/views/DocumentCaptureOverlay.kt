/*
 * Draws the camera overlay for document capture: it inflates its own layout, then shows either a
 * corners frame or a full frame whose border color follows the capture status, and runs a scanner
 * line that sweeps down and up over the corners frame. The three child views are looked up lazily,
 * so they resolve from the layout inflated in init when first used. setOverlayStatus and
 * setFullOverlayVisible switch between the two frames. showScanner starts an endless loop in which
 * each animation's end listener starts the opposite animation, 1500 ms each way.
 */
package co.galtalor.sdk.documents.physical.presentation.camera.views

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.document.ui.OverlayStatus
import co.galtalor.sdk.R

class DocumentCaptureOverlay(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val cornersView by lazy { findViewById<View>(R.id.cCameraOverlay_rlCorners) }

    private val cameraVFullView by lazy { findViewById<View>(R.id.cCameraOverlay_vFull) }

    private val scannerDocumentViewView by lazy { findViewById<View>(R.id.galtalorScannerDocument) }

    /**
     * Distance in pixels the scanner line travels down; any value of zero or less makes
     * animateScannerDown derive it from the corners frame height.
     */
    var scannerMaxDown = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.view_document_camera_overlay_root, this)
    }

    fun setOverlayStatus(overlayStatus: OverlayStatus?) {
        val color = when (overlayStatus) {
            OverlayStatus.FIRST -> R.color.idw_color_yellow
            OverlayStatus.SECOND -> R.color.idw_color_green
            else -> {
                // A null or unmapped status shows the corners frame and returns before the stroke
                // is touched.
                setFullOverlayVisible(enable = false)
                return
            }
        }
        // The full view's background must be a GradientDrawable, or this cast throws; only its
        // border color changes here, not which frame is visible.
        val shape = cameraVFullView.background as GradientDrawable
        val strokeWidth = 4
        shape.setStroke(strokeWidth, resources.getColor(color))
    }

    fun setFullOverlayVisible(enable: Boolean) {
        if (enable) {
            cameraVFullView?.visibility = View.VISIBLE
            cornersView?.visibility = View.GONE
        } else {
            cornersView?.visibility = View.VISIBLE
            cameraVFullView?.visibility = View.GONE
        }
    }

    fun showScanner() {
        scannerDocumentViewView?.visibility = View.VISIBLE
        animateScannerDown()
    }

    fun hideScanner() {
        scannerDocumentViewView?.clearAnimation()
        scannerDocumentViewView?.animate()?.setListener(null)?.cancel()
        scannerDocumentViewView?.visibility = View.GONE
    }

    // The scanner line moves down to the bottom of the corners frame, then back up, in a loop
    fun animateScannerDown(){
        if(scannerMaxDown <= 0)
            // Measured on first use because a view's height is zero before layout; for example, a
            // 600-pixel frame gives 550. Once positive, the value is kept, so later resizes do not
            // change the travel distance.
            scannerMaxDown = cornersView!!.height  - 50

        scannerDocumentViewView?.animate()
            ?.translationY(scannerMaxDown.toFloat())
            ?.setDuration(1500)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setListener(null)
            ?.setListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) {
                    animateScannerUp()
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            ?.start()
    }

    fun animateScannerUp(){
        scannerDocumentViewView?.animate()
            ?.translationY(0f)
            ?.setDuration(1500)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setListener(null)
            ?.setListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) {
                    animateScannerDown()
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            ?.start()
    }

}
