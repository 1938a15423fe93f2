// Outcome states of an upload (with LoadingState); posted by sdk.bridge.StateHelper.
package app.document.ui

class UploadSuccess(@JvmField val value: Any?) : state.UiState

class UploadFailure(@JvmField val error: Throwable) : state.UiState
