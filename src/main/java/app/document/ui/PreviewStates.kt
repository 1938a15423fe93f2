// States of the document preview's typification (with LoadingState) and the helpers that post them.
package app.document.ui

import androidx.lifecycle.MutableLiveData
import app.state.ViewState

class SuccessState(@JvmField val data: Any?) : ViewState

class FailureState(@JvmField val error: Throwable) : ViewState

fun MutableLiveData<ViewState>.setResult(value: Any?) = postValue(SuccessState(value))

fun MutableLiveData<ViewState>.setError(error: Throwable) = postValue(FailureState(error))
