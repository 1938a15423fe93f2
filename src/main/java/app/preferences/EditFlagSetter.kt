package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import java.util.concurrent.atomic.AtomicBoolean

// Runs block on these preferences and sets the flag on the preferences it returns.
public suspend fun MutablePreferences.editFlagSetter(
    block: suspend (MutablePreferences) -> MutablePreferences
): MutablePreferences = block(this).toPreferences() as MutablePreferences
