// Name the capture set-up uses for RepositoryFactory.create.
package shared;

import android.content.Context;

import app.document.ui.DocumentRepository;
import common.RepositoryFactory;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RepositoryProvider {
    private RepositoryProvider() {
    }

    /**
     * Passes the context and dispatcher straight to RepositoryFactory.create and adds nothing, so
     * the repository and its threading come entirely from the factory.
     */
    public static DocumentRepository create(Context context, CoroutineDispatcher dispatcher) {
        return RepositoryFactory.create(context, dispatcher);
    }
}
