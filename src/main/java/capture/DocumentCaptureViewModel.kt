// View model of the automatic capture screen: document type, capture state, fallback mode, picture store and running checks.
package capture

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.ui.ScanResultListener
import app.document.ui.ViewModelDependencies
import documents.DocumentType
import kotlinx.coroutines.Job

/**
 * Shared state of one automatic capture session, read and written by the activity, its listener,
 * FallbackTimer and QualityCheckRunner.
 */
class DocumentCaptureViewModel(dependencies: ViewModelDependencies) : ViewModel() {
    @JvmField var documentType: DocumentType? = null
    @JvmField var fallback = false
    /**
     * Start of the checking period in milliseconds on the System.nanoTime scale; FallbackTimer
     * subtracts it from its own reading.
     */
    @JvmField var startTime = 0L
    @JvmField val state = MutableLiveData<CaptureState>()
    @JvmField var job: Job? = null
    @JvmField var qualityChecker: QualityCheckRunner? = null
    @JvmField val pictureStore = dependencies.wrapper.repository.dataSource
    @JvmField var callback: ScanResultListener? = null
    @JvmField val resultChannel = ResultChannel(state)

    /**
     * Cancels the job and stops the checker, then nulls both so a second call does nothing;
     * onCleared runs it when the view model is discarded.
     */
    fun release() {
        job?.cancel()
        job = null
        qualityChecker?.stop("released")
        qualityChecker = null
    }

    override fun onCleared() = release()

    companion object {
        @JvmField val stable = 0
    }
}
