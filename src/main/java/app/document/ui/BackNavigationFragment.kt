// A fragment showing only a back button, which sends a back press to its activity (ClickHandler kind 7).
package app.document.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment

class BackNavigationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageButton(requireContext()).apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setOnClickListener(ClickHandler(7, this@BackNavigationFragment))
        }
}
