// The coroutine dispatcher the SDK's repositories work on.
package threading

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
