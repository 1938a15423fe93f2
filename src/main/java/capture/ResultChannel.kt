// Publishes capture states to the view model's state LiveData from any thread.
package capture

import androidx.lifecycle.MutableLiveData

class ResultChannel(private val target: MutableLiveData<CaptureState>) {
    fun publish(value: CaptureState) = target.postValue(value)
}
