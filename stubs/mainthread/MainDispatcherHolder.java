// Stand-in name for kotlinx.coroutines' Dispatchers.Main.
package mainthread;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatcherHolder {

    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
}
