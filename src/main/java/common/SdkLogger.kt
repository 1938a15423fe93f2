// The SDK logger's settings: debug lines are written when a context is set and the level is MINIMAL or above.
package common

import android.content.Context
import logging.LogLevel

object SdkLogger {
    @JvmField var config: Context? = null
    @JvmField var logLevel: LogLevel? = null
}
