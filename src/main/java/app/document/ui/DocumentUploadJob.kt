// Coroutine body that uploads the chosen PDF (ClickHandler kind 1) through DocumentUploadFlow.
package app.document.ui

import documents.DocumentType
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The chosen type, view model, file content and size are captured when the job is created and then
 * used unchanged.
 */
class DocumentUploadJob(
    private val type: DocumentType,
    private val viewModel: DigitalDocumentViewModel,
    private val content: UriContent,
    private val size: String,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invoke builds a new DocumentUploadFlow, so running the job twice starts two separate
     * uploads.
     */
    override suspend fun invoke(scope: CoroutineScope) = DocumentUploadFlow(type, viewModel, content, size).run()
}
