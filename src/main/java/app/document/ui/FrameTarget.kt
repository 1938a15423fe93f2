// Frame receiver of one capture state: the last frame handed over, its attempt count and the checkers it goes to.
package app.document.ui

import android.graphics.Bitmap

class FrameTarget(vararg checkers: DocumentQualityChecker) {
    var result: Bitmap? = null
    var attempts = 0
    val callbacks = checkers.toList()
}
