// The current time as an ISO-8601 string.
package components;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String now() {
        // A new SimpleDateFormat on each call, in the device's time zone with a numeric offset
        // such as +0000; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    public static String getCurrentTime() {
        return now();
    }

    public static String currentTime() {
        return now();
    }
}
