// View model of the manual capture screen: prepares and stores the taken picture, then reports it on documentLiveData.
package components

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.ui.BitmapProcessor
import app.document.ui.CapturedDocumentUploader
import kotlinx.coroutines.CoroutineDispatcher

class ManualCaptureViewModel(
    @JvmField val bitmapProcessor: BitmapProcessor,
    @JvmField val documentUploader: CapturedDocumentUploader,
    @JvmField val selection: DocumentSelection,
    @JvmField val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    @JvmField val documentLiveData = MutableLiveData<Boolean>()
}
