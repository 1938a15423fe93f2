// Null checks, uninitialised-property errors and null-safe equality for the SDK's Java classes (kotlin.jvm.internal.Intrinsics).
package app.lang;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static forwarders to kotlin.jvm.internal.Intrinsics, giving Java code Kotlin's null checks and
 * equality.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        // Throws when value is null, naming the parameter in the message.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /**
     * Two nulls count as equal; otherwise the result is first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
