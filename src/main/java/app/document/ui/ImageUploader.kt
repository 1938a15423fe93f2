package app.document.ui

import documents.DocumentType

/** Uploads a stored document image to the provider and returns the URI it is kept under. */
class ImageUploader(@JvmField val repository: DocumentRepository) {
    suspend fun upload(documentType: DocumentType, mimeType: String): String {
        val bytes = repository.dataSource.getBytes(documentType)
        val target = repository.apiClient.providerUrls(1, mimeType).urls.first()
        UrlUploadCall(repository, target.uploadUri, ByteUploadRequest(bytes, mimeType)).call()
        return target.tempUri
    }
}
