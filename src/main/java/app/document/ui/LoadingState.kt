// The "in progress" state shared by the upload and preview state streams.
package app.document.ui

object LoadingState : state.UiState, app.state.ViewState
