// Stand-in for the webview plugin's pigeon wrapError: [code, message, details] of an error reply.
package sdk.bridge;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import webview.PigeonError;

public final class ErrorWrapper {

    public static List<Object> wrapError(Throwable error) {
        if (error instanceof PigeonError) {
            PigeonError pigeonError = (PigeonError) error;
            return Arrays.asList(pigeonError.code, pigeonError.getMessage(), pigeonError.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
