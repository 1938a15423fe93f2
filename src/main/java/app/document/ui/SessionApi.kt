// The flow manager's router: the activity and the result launcher that start its next screens.
package app.document.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class SessionApi(@JvmField val activity: Any, @JvmField val launcher: Any) {
    @Suppress("UNCHECKED_CAST", "RedundantSuspendModifier")
    suspend fun navigate(intent: Intent?): Any? {
        if (intent != null) (launcher as ActivityResultLauncher<Intent>).launch(intent)
        return intent
    }
}
