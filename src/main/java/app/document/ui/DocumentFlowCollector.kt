package app.document.ui

import app.session.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sdk.bridge.SessionManager

class DocumentFlowCollector(
    private val sessionManager: SessionManager,
    private val repository: ContextHolder
) {

    /**
     * Both collectors run concurrently in the given scope. This suspends until both jobs finish,
     * and cancelling the scope cancels both.
     */
    suspend fun collect(coroutineScope: CoroutineScope) {
        val tokenFlowJob = coroutineScope.launch {
            sessionManager.collectTokens(repository)
        }
        val tokenErrorFlowJob = coroutineScope.launch {
            sessionManager.collectTokenErrors(repository)
        }

        tokenFlowJob.join()
        tokenErrorFlowJob.join()
    }
}
