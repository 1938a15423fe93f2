// Tutorial tab listener: kind 0 renames TutorialActivity's next button on the last page, other kinds show TutorialDigitalActivity's start button only there.
package common

import android.app.Activity
import android.view.View
import co.galtalor.sdk.R
import co.galtalor.sdk.core.tutorial.presentation.TutorialActivity
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val activity: Activity, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val last = tab.position == (tab.parent?.tabCount ?: 0) - 1
        when (kind) {
            0 -> (activity as TutorialActivity).binding.nextButton.setText(if (last) R.string.start_button else R.string.tutorial_next)
            else -> activity.findViewById<View>(R.id.bt_start).visibility = if (last) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
