// Shared state of the digital-document upload screens: upload state (UiState), result of the send step, repository and file-key queue.
package app.document.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers

class DigitalDocumentViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val uploadState = MutableLiveData<Any?>()

    @JvmField
    val uploadResult = MutableLiveData<Any?>()

    val liveData get() = uploadState

    val repository = DocumentRepository(application, Dispatchers.IO)

    val saveFileKey = UploadQueue(repository)
}
