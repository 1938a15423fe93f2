// Binding inflater of the manual capture screen (layout activity_manual_document_capture).
package components

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import co.galtalor.sdk.R

object ManualLayouts {
    @JvmField
    val inflater: (LayoutInflater) -> ViewBinding = { layoutInflater ->
        val root = layoutInflater.inflate(R.layout.activity_manual_document_capture, null, false)
        ViewBinding { root }
    }
}
