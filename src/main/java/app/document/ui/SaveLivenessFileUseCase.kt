/*
 * Saves liveness frames as JPEG files whose names carry a running number, the camera id and the
 * rounded yaw, mirroring a frame first when asked; clear removes the whole directory.
 */
package app.document.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes liveness captures as numbered JPEG files in the capture directory. */
internal class SaveLivenessFileUseCase(private val directory: File) {
    private val sequence = AtomicInteger()

    suspend fun save(bitmap: Bitmap, flipHorizontally: Boolean, cameraID: Int, eulerY: Float?): Boolean = withContext(Dispatchers.IO) {
        // Zero padding keeps name order equal to capture order: the third save from camera 1 with
        // eulerY -12.6 gives liveness_00003_1_-13.jpg.
        val name = "liveness_%05d_%d_%d.jpg".format(sequence.incrementAndGet(), cameraID, (eulerY ?: 0f).roundToInt())
        runCatching {
            val image = if (flipHorizontally) Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { preScale(-1f, 1f) }, false) else bitmap
            directory.mkdirs()
            // Returns compress's result; any exception yields false, and the number already taken
            // is not reused.
            FileOutputStream(File(directory, name)).use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }.getOrDefault(false)
    }

    fun clear() {
        directory.deleteRecursively()
    }
}
