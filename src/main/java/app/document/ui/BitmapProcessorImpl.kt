// Scales a picture down so its longest side fits the image-quality library's 3000-pixel maximum.
package app.document.ui

import android.graphics.Bitmap

class BitmapProcessorImpl : BitmapProcessor {
    override fun process(bitmap: Bitmap): Bitmap {
        val longest = maxOf(bitmap.width, bitmap.height)
        if (longest <= 3000) return bitmap
        val scale = 3000f / longest
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }
}
