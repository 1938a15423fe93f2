package B3

import kotlinx.coroutines.CompletableDeferred

// Bind listener of the payment terminal: completes the latch with the terminal's availability.
class Listener(val kind: Int, private val latch: CompletableDeferred<in Boolean>) {
    fun onBind(available: Boolean) {
        latch.complete(available)
    }
}
