// The chosen PDF read from the content resolver, as the body of the byte upload.
package app.document.ui

import android.content.ContentResolver
import android.net.Uri

class UriContent(private val resolver: ContentResolver, private val uri: Uri) : UploadRequest {
    override val contentType = "application/pdf"

    override fun bytes(): ByteArray =
        resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IllegalStateException("Cannot read $uri")
}
