package app.document.ui

/** Liveness section of the SDK properties body. */
class LivenessConfig
