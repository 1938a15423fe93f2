// Listener of typification messages and results.
package app.document.ui

interface TypificationListener {
    fun onMessage(message: String?)

    fun onSuccess(result: Any?)
}
