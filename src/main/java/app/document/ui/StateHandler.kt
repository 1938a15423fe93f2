package app.document.ui

/** The listeners that judge frames in one detector state; the first one gets each frame. */
internal class StateHandler(@JvmField val detector: LivenessDetector) {
    @JvmField val listeners = mutableListOf<FrameListener>()
    var result: FrameData? = null
    var attempts = 0
}
