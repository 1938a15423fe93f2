package app.document.ui;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

/** The SDK's repository: backend client, local image store and the queue of payloads to send. */
public final class DocumentRepository implements DocumentSource {
    public final ApiClient apiClient;
    public final LocalDataSource dataSource;
    public final LocalDataSource localDataSource;
    public final ApiClient apiCallExecutor;
    public final PayloadStore payloadStore = PayloadStore.SHARED;

    public DocumentRepository(Context context, CoroutineDispatcher dispatcher) {
        this.apiClient = new ApiClient(dispatcher);
        this.dataSource = new LocalDataSource(context);
        this.localDataSource = dataSource;
        this.apiCallExecutor = apiClient;
    }
}
