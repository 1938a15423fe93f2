package components

import app.document.ui.FrameData
import app.document.ui.FrameListener
import app.document.ui.StateHandler

/** Lets frames pass unjudged while the detector is paused, freeing their bitmaps when asked. */
internal class BypassListener(private val handler: StateHandler, private val recycleFrames: Boolean) : FrameListener {
    override fun onResult(frame: FrameData?) {
        if (recycleFrames) {
            frame?.bitmap?.recycle()
        }
        handler.detector.isWaitingCallback = false
    }
}
