// View model of the send screen: its state, the steps being sent and the token the backend returns.
package app.document.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

class SendViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val sendUseCase = SendUseCase(DocumentRepository(application, Dispatchers.IO))
    @JvmField val viewState = MutableLiveData<SendState>()
    /**
     * With no replay, step lists emitted while nothing collects are dropped; extraBufferCapacity 1
     * lets one emission wait for a slow collector without suspending the sender.
     */
    @JvmField val events = MutableSharedFlow<ArrayList<String>?>(extraBufferCapacity = 1)
    @JvmField var steps: ArrayList<String>? = null
    @JvmField var token: String? = null

    companion object {
        @JvmStatic
        fun buildSteps(flow: Flow?, step: GaltalorDocumentStep?): ArrayList<String> {
            val steps = ArrayList<String>()
            if (flow != Flow.LIVENESS && step != null) steps.add(step.name)
            if (flow == Flow.COMPLETE || flow == Flow.LIVENESS) steps.add("LIVENESS")
            return steps
        }
    }
}
