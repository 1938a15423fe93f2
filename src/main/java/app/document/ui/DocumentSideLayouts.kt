// Binding inflater of the document side selector.
package app.document.ui

import android.view.LayoutInflater

object DocumentSideLayouts {
    val LAYOUT: (LayoutInflater) -> ActivityBinding = ActivityBinding::inflate
}
