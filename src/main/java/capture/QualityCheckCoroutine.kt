// Body of a quality-check run: the frame loop of its runner.
package capture

import app.document.ui.runTargetLoop
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class QualityCheckCoroutine(private val runner: QualityCheckRunner, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runner.runTargetLoop()
}
