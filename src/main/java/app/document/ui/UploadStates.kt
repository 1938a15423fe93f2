// Outcome states of an upload (with LoadingState); posted by sdk.bridge.StateHelper.
package app.document.ui

class UploadSuccess(@JvmField val value: Any?) : state.UiState {
    val completedRequirements get() = value
}

class UploadFailure(@JvmField val error: Throwable) : state.UiState {
    val exception get() = error
}
