// Closes a resource after use, keeping the failure that ended the use (Kotlin's closeFinally).
package sdk.bridge;

import java.io.Closeable;

public final class CloseUtil {
    public static void closeAfter(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                throw new RuntimeException(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }
}
