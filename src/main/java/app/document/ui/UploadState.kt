package app.document.ui

/** Progress of the liveness file upload. */
enum class UploadState { LOADING, SUCCESS, ERROR }
