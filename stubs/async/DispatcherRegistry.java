// Stand-in name for kotlinx.coroutines' Dispatchers.Default.
package async;

import dispatchers.WorkDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherRegistry {

    public static final WorkDispatcher defaultDispatcher = new WorkDispatcher(Dispatchers.getDefault());
}
