package app.document.ui

/** Content to PUT to an upload URL. */
interface UploadRequest {
    fun bytes(): ByteArray
    val contentType: String
}
