/*
 * Checks two preference helpers on in-memory MutablePreferences. copyPreferencesContinuation must
 * apply its edit to a copy and leave the source untouched. editFlagSetter must return the edited
 * preferences in a form that rejects later writes.
 */
package app.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class PreferenceHelpersTest {
    private val visits = intPreferencesKey("visits")
    private val name = stringPreferencesKey("name")

    @Test
    fun copyPreferencesContinuationEditsACopy() = runBlocking {
        val prefs = mutablePreferencesOf(visits to 1)
        val copy = copyPreferencesContinuation(prefs) { it[visits] = 2; it[name] = "loja" }
        assertEquals(2, copy[visits])
        assertEquals("loja", copy[name])
        assertEquals(1, prefs[visits])
        // The new key exists only in the copy.
        assertNull(prefs[name])
    }

    @Test
    fun editFlagSetterFreezesTheEditedPreferences() {
        val edited = runBlocking { mutablePreferencesOf(visits to 1).editFlagSetter { it[visits] = 5; it } }
        assertEquals(5, edited[visits])
        // A write after the edit block returns must fail with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { edited[visits] = 6 }
    }
}
