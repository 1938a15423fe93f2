/*
 * Converts the bitmap to bytes, uploads them with the document type through the holder's document
 * uploader, then posts true or false to the holder's document live data.
 */
package app.document.ui

import android.graphics.Bitmap
import documents.DocumentType
import sdk.bridge.BitmapConverter
import components.ManualCaptureViewModel

class BitmapUploader(
    private val uploaderHolder: ManualCaptureViewModel,
    private val bitmap: Bitmap,
    private val documentType: DocumentType
) {

    suspend fun upload() {
        val uploadedDocumentWithSuccess = uploaderHolder.documentLiveData
        try {
            val imageBytes = BitmapConverter.toByteArray(bitmap)
            uploaderHolder.documentUploader.upload(imageBytes, documentType)
            uploadedDocumentWithSuccess.postValue(true)
        } catch (exception: Exception) {
            // Any exception from either the conversion or the upload ends here and is reported
            // only as false, without its cause.
            uploadedDocumentWithSuccess.postValue(false)
        }
    }
}
