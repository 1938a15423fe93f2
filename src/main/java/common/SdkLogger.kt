// The SDK logger's settings: debug lines are written when a context is set and the level is MINIMAL or above.
package common

import android.content.Context
import logging.LogLevel

object SdkLogger {
    @JvmField var settings: Context? = null
    @JvmField var logLevel: LogLevel? = null

    @JvmStatic
    fun init(context: Context, level: LogLevel) {
        settings = context
        logLevel = level
        util.ImageUploader.context = context
        util.ImageUploader.logLevel = level
        support.ImageUploader.instance = context
        support.ImageUploader.logLevel = level
        shared.LogConfig.context = context
        shared.LogConfig.logLevel = level
    }

    val config: Context? get() = settings
    val context: Context? get() = settings
    val current: Context? get() = settings
    val configuration: Context? get() = settings
    val instance: Context? get() = settings
    val level: LogLevel? get() = logLevel
}
