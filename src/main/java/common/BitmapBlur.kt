// Box blur of a bitmap: radius as a fraction of its shorter side, repeated passes times.
package common

import android.graphics.Bitmap

/**
 * Returns a new ARGB_8888 bitmap and leaves the receiver unchanged; each pass blurs rows then
 * columns, and 0 passes give an unblurred copy.
 */
fun Bitmap.process(radius: Float, passes: Int): Bitmap {
    val w = width
    val h = height
    // 0.05 on a 400 x 600 bitmap gives r = 20, a window of 41 pixels; a tiny radius is raised to
    // 1.
    val r = maxOf(1, (radius * minOf(w, h)).toInt())
    var pixels = IntArray(w * h)
    getPixels(pixels, 0, w, 0, 0, w, h)
    repeat(passes) {
        pixels = blurLine(blurLine(pixels, w, h, r, true), w, h, r, false)
    }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(pixels, 0, w, 0, 0, w, h)
    return out
}

/**
 * Averages each channel over the window clamped to the line, so edge pixels average fewer
 * neighbours: at i = 0 with r = 20 the window is 0..20, 21 pixels.
 */
private fun blurLine(src: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean): IntArray {
    val dst = IntArray(src.size)
    val lines = if (horizontal) h else w
    val length = if (horizontal) w else h
    for (line in 0 until lines) {
        for (i in 0 until length) {
            var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
            for (k in maxOf(0, i - r)..minOf(length - 1, i + r)) {
                val p = src[if (horizontal) line * w + k else k * w + line]
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
            }
            dst[if (horizontal) line * w + i else i * w + line] =
                ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
    }
    return dst
}
