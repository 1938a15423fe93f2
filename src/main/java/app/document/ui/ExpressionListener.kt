/*
 * Checks camera frames for a usable face and reports each verdict to handler.detector, either as
 * handleError with a code string or as onSuccess with a copy of the frame carrying the head's Y
 * angle. onResult runs detection, keeps the face with the largest box area, and passes it to
 * judge, which returns the first failing size, centring or angle code. Outside challengeMode, a
 * passing frame stores the face's smiling probability in referenceValue. In challengeMode, a frame
 * must also smile at least smileScore and more than that stored value.
 */
package app.document.ui

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector

/** Runs face detection on a frame and judges it against SdkConfig's liveness thresholds. */
internal class ExpressionListener(private val handler: StateHandler, @JvmField var challengeMode: Boolean) : FrameListener {
    /**
     * Stays null until set from outside, and every frame that arrives before then fails with
     * NO_FACE_DETECTOR.
     */
    @JvmField var faceDetector: FaceDetector? = null
    var referenceValue = 0f

    override fun onResult(frame: FrameData?) {
        val detector = handler.detector
        val bitmap = frame?.bitmap
        if (frame == null || bitmap == null) return detector.handleError("NULL_BITMAP")
        val client = faceDetector ?: return detector.handleError("NO_FACE_DETECTOR")
        val image = InputImage.fromBitmap(bitmap, frame.metadata?.rotation ?: 0)
        // The executor runs the listener on whichever thread completes the task. A failed task is
        // treated as no face.
        client.process(image).addOnCompleteListener({ it.run() }) { task ->
            val face = if (task.isSuccessful) task.result.maxByOrNull { it.boundingBox.width() * it.boundingBox.height() } else null
            val error = judge(face, image.width, image.height)
            when {
                error != null -> detector.handleError(error)
                !challengeMode -> {
                    // A null smiling probability is read as 0. This value is the baseline that
                    // later challenge frames must beat.
                    referenceValue = face!!.smilingProbability ?: 0f
                    detector.onSuccess(frame.copy(eulerY = face.headEulerAngleY))
                }
                (face!!.smilingProbability ?: 0f).let { it < SdkConfig.smileScore || it <= referenceValue } ->
                    detector.handleError("NON_SMILING_ERROR")
                else -> detector.onSuccess(frame.copy(eulerY = face.headEulerAngleY))
            }
        }
    }

    private fun judge(face: Face?, width: Int, height: Int): String? {
        if (face == null) return "NO_FACE_DETECTOR"
        val box = face.boundingBox
        // The face size is box width as a fraction of frame width. For example, a 240-pixel box in
        // a 480-pixel frame gives 0.5.
        val size = box.width().toFloat() / width
        if (size < SdkConfig.minFaceDistanceThreshold) return "TOO_FAR_ERROR"
        if (size > SdkConfig.maxFaceDistanceThreshold) return "TOO_CLOSE_ERROR"
        val dx = box.exactCenterX() / width - 0.5f
        val dy = box.exactCenterY() / height - 0.5f
        val column = if (dx < -SdkConfig.horizontalCenterFaceThreshold) "LEFT" else if (dx > SdkConfig.horizontalCenterFaceThreshold) "RIGHT" else null
        val row = if (dy < -SdkConfig.verticalCenterFaceThreshold) "TOP" else if (dy > SdkConfig.verticalCenterFaceThreshold) "LOWER" else null
        // A vertical miss takes priority and names both axes. For example, dy -0.3 against a
        // threshold of 0.2 with a centred dx gives TOP_CENTER_EDGE_FACE_ERROR.
        if (row != null) return "${row}_${column ?: "CENTER"}_EDGE_FACE_ERROR"
        if (column != null) return "${column}_EDGE_FACE_ERROR"
        // The angles are checked in the order X, Y, Z, and the first one past its threshold
        // decides the code.
        return when {
            face.headEulerAngleX > SdkConfig.eulerThresholdX -> "UP_TILTED_FACE_ERROR"
            face.headEulerAngleX < -SdkConfig.eulerThresholdX -> "DOWN_TILTED_FACE_ERROR"
            face.headEulerAngleY > SdkConfig.eulerThresholdY -> "RIGHT_TILTED_FACE_ERROR"
            face.headEulerAngleY < -SdkConfig.eulerThresholdY -> "LEFT_TILTED_FACE_ERROR"
            face.headEulerAngleZ > SdkConfig.eulerThresholdZ -> "RECLINED_LEFT_TILTED_FACE_ERROR"
            face.headEulerAngleZ < -SdkConfig.eulerThresholdZ -> "RECLINED_RIGHT_TILTED_FACE_ERROR"
            else -> null
        }
    }
}
