/*
 * Starts the session manager's token and token-error collection as two concurrent jobs in the
 * given scope, then suspends until both end.
 */
package app.document.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DocumentFlowCollector(
    private val sessionManager: SessionManager,
    private val context: Context
) {

    suspend fun collect(coroutineScope: CoroutineScope) {
        val tokenFlowJob = coroutineScope.launch {
            sessionManager.collectTokens(context)
        }
        val tokenErrorFlowJob = coroutineScope.launch {
            sessionManager.collectTokenErrors(context)
        }

        // Both jobs are launched before either join, so neither collection waits for the other.
        tokenFlowJob.join()
        tokenErrorFlowJob.join()
    }
}
