package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

// Runs block on a mutable copy of prefs and returns that copy.
public suspend fun copyPreferencesContinuation(
    prefs: MutablePreferences,
    block: suspend (MutablePreferences) -> Unit
): MutablePreferences = prefs.toMutablePreferences().apply { block(this) }
