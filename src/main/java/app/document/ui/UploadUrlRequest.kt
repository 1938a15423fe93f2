package app.document.ui

/** Asks the backend for upload URLs and file keys. */
internal class UploadUrlRequest(
    private val repository: DocumentRepository,
    private val count: Int,
    private val mimeType: String,
) {
    suspend fun call(): UploadUrlResponse {
        val apiClient = repository.apiClient
        return apiClient.execute { apiClient.service.uploadUrls(apiClient.token, count, mimeType) }
    }
}
