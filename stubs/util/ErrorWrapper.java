// Stand-in for pigeon's wrapError, the error reply list: wrap as the host-API (Java) plugin builds it, wrapError as the webview (Kotlin) plugin does.
package util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webview.PigeonError;

public final class ErrorWrapper {

    public static ArrayList<Object> wrap(Throwable error) {
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(error.toString());
        list.add(error.getClass().getSimpleName());
        list.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return list;
    }

    public static List<Object> wrapError(Throwable error) {
        if (error instanceof PigeonError) {
            PigeonError pigeonError = (PigeonError) error;
            return Arrays.asList(pigeonError.code, pigeonError.getMessage(), pigeonError.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
