package M4

import kotlinx.coroutines.CompletableDeferred

// Key-agreement handler of the payment terminal: completes the latch when the request is done.
class Handler(val kind: Int, private val latch: CompletableDeferred<Void?>) {
    fun onDone() {
        latch.complete(null)
    }
}
