package app.document.ui

/** Size, rotation to upright and camera side of a stored camera frame. */
data class FrameMetadata(val width: Int, val height: Int, val rotation: Int, val frontCamera: Boolean)
