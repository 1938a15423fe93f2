/*
 * Uploads a request to a given URL through the repository's API client, judging failure only by
 * HTTP status.
 */
package app.document.ui

import retrofit2.Response

internal class UrlUploadCall(
    private val client: DocumentRepository,
    private val url: String,
    private val request: UploadRequest,
) {
    suspend fun call() {
        val apiClient = client.apiClient
        val response: Response<*> = apiClient.execute(
            UrlUploadBlock(apiClient, url, request)
        )
        val code = response.code()
        // Any status below 400 returns normally; other statuses throw with that code.
        if (code >= 400) {
            throw ImageUploadException(listOf(Pair(code, response.errorBody()?.string())))
        }
    }
}
