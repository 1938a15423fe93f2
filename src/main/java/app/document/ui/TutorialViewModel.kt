// Holds the content of the tutorial TutorialActivity shows.
package app.document.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.TutorialContent

class TutorialViewModel(private val useCase: TutorialUseCase) : ViewModel() {
    val content = MutableLiveData<TutorialContent>()

    fun load(documentType: Int) {
        // Loads only once: later calls, even with another documentType, keep the first content.
        if (content.value == null) content.value = useCase.content(documentType)
    }
}
