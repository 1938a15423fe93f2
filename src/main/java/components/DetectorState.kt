package components

import app.document.ui.LivenessState

/** A detector state with the error code that led to it (empty when none). */
data class DetectorState(@JvmField val state: LivenessState, @JvmField val code: String)
