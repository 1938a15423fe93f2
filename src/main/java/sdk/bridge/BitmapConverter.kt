// Encodes bitmaps for storage and upload.
package sdk.bridge

import android.graphics.Bitmap
import app.document.ui.toByteArray

object BitmapConverter {
    fun toByteArray(bitmap: Bitmap): ByteArray = bitmap.toByteArray()
}
