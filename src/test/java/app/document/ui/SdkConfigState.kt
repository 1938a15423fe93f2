package app.document.ui

import java.lang.reflect.Modifier

// Snapshot of the SDK's static settings, so a test leaves them as it found them.
class SdkConfigState {
    private val fields = listOf(SdkConfig::class.java, SessionIdStore::class.java).flatMap { it.declaredFields.toList() }
        .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.onEach { it.isAccessible = true }
    private val values = fields.map { it.get(null) }

    fun restore() = fields.forEachIndexed { i, f -> f.set(null, values[i]) }
}
