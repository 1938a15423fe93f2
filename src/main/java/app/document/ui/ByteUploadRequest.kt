package app.document.ui

/** Upload content already held in memory. */
class ByteUploadRequest(private val data: ByteArray, override val contentType: String) : UploadRequest {
    override fun bytes(): ByteArray = data
}
