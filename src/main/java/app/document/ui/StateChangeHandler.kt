package app.document.ui

// Observer body that MultiCallbackHandler kind 17 hands each observed state to.
fun interface StateChangeHandler {
    fun invoke(value: Any?): Any?
}
