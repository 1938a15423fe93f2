package app.document.ui

/** Verdict of the backend's document typification. */
enum class TypificationResult { TYPE_VALID, TYPE_INVALID, TYPE_NOT_VERIFIED }
