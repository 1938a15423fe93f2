// Stand-in for a pigeon plugin's wrapError: the error reply list [text, type, cause and stack trace].
package util;

import android.util.Log;

import java.util.ArrayList;

public final class ErrorWrapper {

    public static ArrayList<Object> wrap(Throwable error) {
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return list;
    }
}
