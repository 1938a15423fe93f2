// After a single-document upload inside a flow: sends the queued payloads and posts the token (or the error) on uploadResult.
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import documents.BehaviorItem
import documents.DocumentType
import kotlinx.coroutines.CoroutineScope
import sdk.bridge.postError
import sdk.bridge.postSuccess
import kotlin.coroutines.Continuation

class UploadDocumentTask(
    private val viewModel: DigitalDocumentViewModel,
    private val documentType: DocumentType,
    private val behaviorItem: BehaviorItem?,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        try {
            // Sends only the queued items that are GaltalorPayloads, with this document type's
            // name as the single step.
            val token = repository.apiClient.sendPayloads(
                repository.payloadStore.payloads.filterIsInstance<GaltalorPayload>(),
                listOf(documentType.name),
                behaviorItem,
            )
            viewModel.uploadResult.postSuccess(token)
        } catch (e: Exception) {
            viewModel.uploadResult.postError(e)
        }
    }
}
