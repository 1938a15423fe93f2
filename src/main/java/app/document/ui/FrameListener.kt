package app.document.ui

/** Judges one frame for the state its handler serves. */
interface FrameListener {
    fun onResult(frame: FrameData?)
}
