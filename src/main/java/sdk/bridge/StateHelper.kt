// Posts an upload outcome (UploadSuccess / UploadFailure) on a LiveData.
@file:JvmName("StateHelper")

package sdk.bridge

import androidx.lifecycle.MutableLiveData
import app.document.ui.UploadFailure
import app.document.ui.UploadSuccess

fun MutableLiveData<Any?>.postSuccess(value: Any?) = postValue(UploadSuccess(value))

fun MutableLiveData<Any?>.postError(error: Throwable) = postValue(UploadFailure(error))
