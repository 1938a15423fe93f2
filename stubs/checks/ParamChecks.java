// Stand-in name for Kotlin's null and equality checks (kotlin.jvm.internal.Intrinsics).
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class ParamChecks {

    public static void requireParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
