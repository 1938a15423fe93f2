// Builds the flow manager's CaptureViewModel with a saved-state handle.
package app.document.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import flow.Flow

/**
 * With null default arguments, the SavedStateHandle holds only the state restored from the
 * activity's saved-state registry.
 */
class FlowViewModelFactory(
    activity: ComponentActivity,
    private val flow: Flow,
    private val deleteLocalFileUseCase: DeleteLocalFileUseCase,
    private val documentStep: GaltalorDocumentStep?,
) : AbstractSavedStateViewModelFactory(activity, null) {
    /**
     * key and modelClass are ignored, so every request gets a new CaptureViewModel. documentStep
     * may be null and is passed on as it is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        CaptureViewModel(flow, deleteLocalFileUseCase, documentStep, handle) as T
}
