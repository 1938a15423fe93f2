package D4

import kotlinx.coroutines.CompletableDeferred

// Payment-terminal answer to a login (kind 0) or a transaction (kind 1): completes the latch with approval.
class Callback(private val latch: CompletableDeferred<in Boolean>, val kind: Int) {
    fun onResult(approved: Boolean) {
        latch.complete(approved)
    }
}
