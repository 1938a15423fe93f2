package app.document.ui

/** Id and start time of the current SDK session. */
object SessionIdStore {
    var uuid: String? = null
    var timestamp: String? = null
}
