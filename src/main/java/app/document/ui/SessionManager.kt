/*
 * Registers the session through requestSession and publishes the result on two replaying flows:
 * the session key on tokens, or the exception on tokenErrors. collectTokens saves each key with
 * SessionIdStore.timestamp in the galtalor_session preferences, while collectTokenErrors clears
 * SessionIdStore and those preferences. SessionIdStore.uuid must be set before register runs,
 * since a null uuid makes sessionKey throw, and that exception lands on tokenErrors.
 */
package app.document.ui

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow

/** Registers the SDK session with the backend and publishes each registration's outcome. */
class SessionManager {
    val api: SessionEndpoints get() = ApiClient.retrofit().create(SessionEndpoints::class.java)
    val sessionKey: String get() = SessionIdStore.uuid!!
    val tokens = MutableSharedFlow<String>(replay = 1)
    val tokenErrors = MutableSharedFlow<Throwable>(replay = 1)

    suspend fun register(context: Context) {
        try {
            requestSession(context)
            tokens.emit(sessionKey)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            tokenErrors.emit(e)
        }
    }

    suspend fun collectTokens(context: Context) {
        tokens.collect {
            context.getSharedPreferences("galtalor_session", Context.MODE_PRIVATE).edit()
                .putString("session_key", it).putString("timestamp", SessionIdStore.timestamp).apply()
        }
    }

    suspend fun collectTokenErrors(context: Context) {
        tokenErrors.collect {
            SessionIdStore.uuid = null
            SessionIdStore.timestamp = null
            context.getSharedPreferences("galtalor_session", Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
