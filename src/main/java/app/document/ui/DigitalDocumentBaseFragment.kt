// Base fragment that inflates its view binding and hands the view to onViewCreated(view).
package app.document.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * inflate is called with the container and false, so the fragment manager, not the binding,
 * attaches the returned root.
 */
abstract class DigitalDocumentBaseFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : Fragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwards to the one-argument overload, so subclasses receive the view without overriding
        // the lifecycle method or calling super.
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}
}
