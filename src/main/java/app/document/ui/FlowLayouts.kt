// Binding inflaters of the flow-manager screens.
package app.document.ui

import android.view.LayoutInflater

object FlowLayouts {
    val FLOW_MANAGER: (LayoutInflater) -> FlowManagerBinding = FlowManagerBinding::inflate
}
