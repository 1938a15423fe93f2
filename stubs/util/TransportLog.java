// Stand-in for datatransport's runtime Logging: log lines tagged "TRuntime.<tag>".
package util;

import android.util.Log;

public final class TransportLog {

    public static void error(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }

    public static void debug(String tag, String format, Object arg) {
        // Unlike the real Logging, this stub does not shorten the tag to 23 characters below API
        // 26.
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
