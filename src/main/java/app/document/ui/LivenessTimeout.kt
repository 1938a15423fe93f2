package app.document.ui

import components.LivenessViewModel

/** Whether the liveness time limit is in force (set when the device lacks storage or Play services). */
internal object LivenessTimeout {
    val enabled: Boolean
        get() = LivenessViewModel.storageTimeout > 0
}
