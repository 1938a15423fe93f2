package app.document.ui

import app.session.ContextHolder
import java.util.UUID

internal suspend fun SessionManager.registerSession(context: ContextHolder) {
  this.register(context)
}

suspend fun SessionManager.requestSession(context: ContextHolder) {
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
