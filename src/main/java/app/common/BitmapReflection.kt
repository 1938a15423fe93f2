// Bitmap with a faded mirror strip (fraction of its height) drawn gap pixels below it.
package app.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

fun Bitmap.withReflection(fraction: Float, gap: Int): Bitmap {
    val strip = maxOf(1, (height * fraction).toInt())
    val mirror = Bitmap.createBitmap(this, 0, height - strip, width, strip, Matrix().apply { preScale(1f, -1f) }, false)
    val result = Bitmap.createBitmap(width, height + gap + strip, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(this, 0f, 0f, null)
    canvas.drawBitmap(mirror, 0f, (height + gap).toFloat(), Paint().apply { alpha = 80 })
    return result
}
