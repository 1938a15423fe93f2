package app.document.ui

import android.graphics.Bitmap

/** A decoded camera frame handed to the liveness detector. */
data class FrameData(val bitmap: Bitmap?, val metadata: FrameMetadata?, val eulerY: Float?)
