// Prepares a taken picture for storage.
package app.document.ui

import android.graphics.Bitmap

interface BitmapProcessor {
    fun process(bitmap: Bitmap): Bitmap
}
