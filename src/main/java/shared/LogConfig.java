// Logger settings as the shared-package callers read them; kept equal to common.SdkLogger by SdkLogger.init.
package shared;

import android.content.Context;

import logging.LogLevel;

public final class LogConfig {
    public static Context context;
    public static LogLevel logLevel;

    private LogConfig() {
    }
}
