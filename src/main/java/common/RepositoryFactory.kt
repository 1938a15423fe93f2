// Builds the SDK's document repository; authKey is set when the SDK is started with an access token.
package common

import android.content.Context
import app.document.ui.DocumentRepository
import kotlinx.coroutines.CoroutineDispatcher

object RepositoryFactory {
    @JvmField var authKey: String? = null

    @JvmStatic
    fun create(context: Context, dispatcher: CoroutineDispatcher) = DocumentRepository(context, dispatcher)

    @JvmStatic
    fun createRepository(context: Context, dispatcher: CoroutineDispatcher) = create(context, dispatcher)
}
