// Posts typification outcomes as SuccessState / FailureState.
package sdk.bridge

import androidx.lifecycle.MutableLiveData
import app.document.ui.setError
import app.document.ui.setResult
import app.state.ViewState

object ResultHelper {
    /**
     * Both post methods only delegate to the LiveData's setResult and setError extensions, so the
     * ViewState that gets posted is built there and not in this object.
     */
    fun postSuccess(liveData: MutableLiveData<ViewState>, value: Any?) = liveData.setResult(value)

    fun postError(liveData: MutableLiveData<ViewState>, error: Throwable) = liveData.setError(error)

    fun parseError(error: Throwable) = common.ErrorMapper.toDetail(error)
}
