/*
 * Wraps one upload as a suspend function: each invoke reads the request's bytes afresh and sends
 * them through the API service tagged with the request's content type.
 */
package app.document.ui

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/** PUTs an upload request's bytes to a pre-signed URL. */
internal class UrlUploadBlock(
    private val apiClient: ApiClient,
    private val url: String,
    private val request: UploadRequest,
) : suspend () -> Response<*> {
    override suspend fun invoke(): Response<*> =
        apiClient.service.uploadToUrl(url, request.bytes().toRequestBody(request.contentType.toMediaType()))
}
