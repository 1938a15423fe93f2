// Sends the queued payloads with the flow's steps to the backend and reports the outcome on the view model.
package app.document.ui

import androidx.lifecycle.viewModelScope
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import documents.BehaviorItem
import kotlinx.coroutines.launch

class SendUseCase(private val repository: DocumentRepository) {
    fun execute(behaviorItem: BehaviorItem?, viewModel: SendViewModel, steps: ArrayList<String>) {
        viewModel.viewModelScope.launch {
            try {
                viewModel.token = repository.apiClient.sendPayloads(repository.payloadStore.payloads.filterIsInstance<GaltalorPayload>(), steps, behaviorItem)
                viewModel.viewState.value = SendState.SUCCESS
            } catch (e: Exception) {
                viewModel.viewState.value = SendState.ERROR
            }
        }
    }
}
