// View model of the side selector: the document step, which sides are captured and the captured front.
package app.document.ui

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class DocumentSideViewModel(
    val step: GaltalorDocumentStep,
    val getBitmapUseCase: GetBitmapUseCase,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val state = MutableLiveData(savedStateHandle.get<PictureState>("STATE_KEY") ?: PictureState.INITIAL)
    var frontBitmap: Bitmap? = null
    val pictureState get() = state
    val observableState get() = state
    val documentType get() = step
    val savedState get() = savedStateHandle
}

fun SavedStateHandle.save(value: Any?, key: String) = set(key, value)
