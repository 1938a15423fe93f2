/*
 * Uploads a captured document and reports the outcome through the view model's live data. A global
 * flag picks how the upload URL and file key are obtained. Either way the request is pushed to
 * that URL and the key is validated with the document's typification, each network step running in
 * turn on the IO dispatcher. Any throwable from any step is posted as an error instead of
 * propagating.
 */
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadData
import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadResponse
import co.galtalor.sdk.documents.typification.domain.entities.GaltalorValidateDocumentData
import capture.DocumentSource
import documents.DocumentType
import kotlinx.coroutines.Dispatchers
import sdk.bridge.postError
import sdk.bridge.postSuccess
import kotlinx.coroutines.withContext

internal class DocumentUploadFlow(
    private val capture: DocumentType,
    private val viewModel: DigitalDocumentViewModel,
    private val request: UploadRequest,
    private val fileName: String,
) {
    suspend fun run() {
        val liveData = viewModel.liveData
        try {
            val repository = viewModel.repository as DocumentRepository
            val typification: String
            val fileKey: String
            if (SdkConfig.useDigitalPdf) {
                typification = capture.toTypification()
                val uploadUrls = withContext(Dispatchers.IO) {
                    UploadUrlRequest(repository, 1, "application/pdf").call()
                } as UploadUrlResponse
                // Only the first returned URL and key are used; an empty list makes first() throw
                // NoSuchElementException, which is then posted as an error.
                val uploadUrl = uploadUrls.urls.first().url
                fileKey = uploadUrls.urls.first().fileKey
                withContext(Dispatchers.IO) { UrlUploadCall(repository, uploadUrl, request).call() }
                withContext(Dispatchers.IO) {
                    SdkSuspendTask(
                        repository,
                        GaltalorValidateDocumentData(fileKey, typification),
                        2,
                    ).call()
                }
            } else {
                typification = capture.toTypification()
                val data = GaltalorFileUploadData(fileName, "application/pdf", typification)
                val response = withContext(Dispatchers.IO) {
                    SdkSuspendTask(repository, data, 1).call()
                } as GaltalorFileUploadResponse
                val uploadUrl = response.url
                // With no URL the byte upload is skipped, but validation still runs if a key came
                // back.
                if (uploadUrl != null) {
                    withContext(Dispatchers.IO) {
                        UrlUploadCall(repository, uploadUrl, request).call()
                    }
                }
                // A null key is posted as an error, like any other failed step.
                fileKey = response.fileKey ?: throw ImageUploadException("Upload response has no file key", 1)
                withContext(Dispatchers.IO) {
                    SdkSuspendTask(
                        repository,
                        GaltalorValidateDocumentData(fileKey, typification),
                        2,
                    ).call()
                }
            }
            // Reached only after validation returns without throwing.
            viewModel.saveFileKey.addDocument(capture, DocumentSource.DIGITAL, fileKey)
            liveData.postSuccess(
                DigitalFileUploadItem(
                    GaltalorPayload.getDocumentPayload(capture, DocumentSource.DIGITAL, fileKey),
                    fileKey,
                )
            )
        } catch (error: Throwable) {
            liveData.postError(error)
        }
    }
}
