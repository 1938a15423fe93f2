/*
 * Creates or registers a session, reusing one stored id and timestamp pair across calls.
 */
package app.document.ui

import android.content.Context
import java.util.UUID

internal suspend fun SessionManager.registerSession(context: Context) {
  this.register(context)
}

suspend fun SessionManager.requestSession(context: Context) {
    // A new uuid and timestamp are generated together only when either one is missing. Otherwise
    // the existing pair is reused.
    if (SessionIdStore.timestamp == null || SessionIdStore.uuid == null) {
        SessionIdStore.uuid = UUID.randomUUID().toString()
        SessionIdStore.timestamp = System.currentTimeMillis().toString()
    }

    api.createSession(
        sessionKey = sessionKey,
        timestamp = SessionIdStore.timestamp!!,
        packageName = context.packageName
    )
}
