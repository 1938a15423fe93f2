package app.document.ui

/** Outcome of the SDK's authentication against the remote-config endpoint. */
enum class AuthStatus { AUTHENTICATED, INVALID_AUTH_KEY, UNAUTHENTICATED, CONNECTION_ERROR }
