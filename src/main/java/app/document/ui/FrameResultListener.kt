package app.document.ui

/** Receives the verdict on a judged frame. */
interface FrameResultListener {
    fun onSuccess(param: Any?)

    fun handleError(param: String)
}
