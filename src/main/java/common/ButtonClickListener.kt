// Next button of TutorialActivity: advances the pager, and on the last page starts the wrapped capture screen.
package common

import android.view.View
import app.document.ui.ActivityTutorialBinding
import co.galtalor.sdk.core.tutorial.presentation.TutorialActivity

class ButtonClickListener(
    private val activity: TutorialActivity,
    private val kind: Int,
    private val binding: ActivityTutorialBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val pager = binding.pager
        val count = pager.adapter?.itemCount ?: 0
        if (pager.currentItem < count - 1) pager.currentItem = pager.currentItem + 1 else activity.startCapture()
    }
}
