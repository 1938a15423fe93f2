// Typed reads of Bundle arguments.
package util;

import android.os.Bundle;
import android.os.Parcelable;

import flow.Flow;

public final class BundleHelper {
    private BundleHelper() {
    }

    public static Flow readFlow(Bundle bundle) {
        // A missing "flow" key gives null; a Serializable of another type makes the cast throw
        // ClassCastException.
        return (Flow) bundle.getSerializable("flow");
    }

    public static Flow readSerializable(Bundle bundle) {
        // Same as readFlow, but a null bundle gives null instead of a NullPointerException.
        return bundle == null ? null : readFlow(bundle);
    }

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> type) {
        // A null bundle, a missing key and a value of another type all give null, because
        // isInstance is false for null.
        Parcelable value = bundle == null ? null : bundle.getParcelable(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T parcelable(Bundle bundle, String key, Class<T> type) {
        return getParcelable(bundle, key, type);
    }
}
