// Builds the multi-step verification's UploadViewModel from its repository and file-deletion use case.
package app.document.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The null default arguments mean the SavedStateHandle starts empty unless state is restored.
 */
class UploadViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val documentRepository: DocumentRepository,
    private val deleteLocalFileUseCase: DeleteLocalFileUseCase,
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * key, modelClass and handle are ignored and an UploadViewModel is always built, so asking for
     * another ViewModel class gives a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        UploadViewModel(documentRepository, deleteLocalFileUseCase) as T
}
