// Builds the automatic capture view model from its dependencies.
package app.document.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import capture.DocumentCaptureViewModel
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity

/**
 * Only dependencies reaches the view model. Every call to create builds a new instance.
 */
class DocumentCaptureViewModelFactory(
    private val activity: DocumentCaptureActivity,
    private val event: UiEvent,
    private val dependencies: ViewModelDependencies,
) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is never checked, so the cast holds only when the caller asks for
     * DocumentCaptureViewModel. Any other class fails with ClassCastException where the caller
     * uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DocumentCaptureViewModel(dependencies) as T
}
