// Upload state of the multi-step verification: sends the queued payloads for the registered documents and reports through CallbackAdapter.
package app.document.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.callback.UiCallbackHandler
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import documents.BehaviorItem
import documents.DocumentType
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class UploadViewModel(
    private val documentRepository: DocumentRepository,
    deleteLocalFileUseCase: DeleteLocalFileUseCase,
) : ViewModel() {
    @JvmField
    val uploadResult = MutableLiveData<Any?>()

    @JvmField
    val hasPrintedDocument = MutableLiveData<Boolean>()

    @JvmField
    val uploadTracker = UploadTracker(deleteLocalFileUseCase)

    /**
     * lazy creates one single-thread executor on the first upload, and every later upload
     * coroutine of this view model runs on that same thread.
     */
    val loader = lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

    fun upload(documentTypes: List<DocumentType>, behaviorItem: BehaviorItem?, variant: Int) {
        // The callback gets a mutable copy of the types as well as the original list; variant
        // passes through unchanged.
        val callback = CallbackAdapter(this, ArrayList(documentTypes), documentTypes, variant)
        // invokeOnCompletion runs after either path, and on cancellation too, handing the handler
        // the cause or null.
        viewModelScope.launch(loader.value) {
            val token = try {
                // Each document type's name becomes one step, in the list's order.
                documentRepository.apiClient.sendPayloads(
                    documentRepository.payloadStore.payloads.filterIsInstance<GaltalorPayload>(),
                    ArrayList(documentTypes.map { it.name }),
                    behaviorItem,
                )
            } catch (e: Exception) {
                callback.onError(e)
                // return@launch skips onSuccess, so each upload fires exactly one of onError or
                // onSuccess.
                return@launch
            }
            callback.onSuccess(token)
        }.invokeOnCompletion { UiCallbackHandler(3, this).invoke(it) }
    }
}

/**
 * Deletes local files for uploaded items and keeps failed ones in memory.
 */
class UploadTracker(private val deleteLocalFileUseCase: DeleteLocalFileUseCase) {
    val failed = ArrayList<Any?>()

    fun onUploaded(items: ArrayList<*>) {
        // Only the DocumentType entries of the list are passed on; other items are ignored.
        deleteLocalFileUseCase(items.filterIsInstance<DocumentType>())
    }

    fun onFailed(items: List<*>) {
        // failed keeps every item from every call in arrival order, duplicates included.
        failed.addAll(items)
    }
}
