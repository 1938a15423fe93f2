// Typed reads of Intent extras.
package util;

import android.content.Intent;
import android.os.Parcelable;

/**
 * Two reads back all eight methods: getParcelable serves itself, parcelable and getTypedExtra, and
 * getSerializable serves itself, serializable, getSerializableExtra, getExtra and get.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static <T> T getParcelable(Intent intent, String key, Class<T> type) {
        // The intent must be non-null; a value of the wrong class gives null rather than a
        // ClassCastException.
        Parcelable value = intent.getParcelableExtra(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T parcelable(Intent intent, String key, Class<T> type) {
        return getParcelable(intent, key, type);
    }

    public static <T> T getSerializable(Intent intent, String key, Class<T> type) {
        // Enums are Serializable, so "flow" extras such as Flow.DOC, put by the intent builders,
        // read back here when type is Flow.class.
        Object value = intent.getSerializableExtra(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T serializable(Intent intent, String key, Class<T> type) {
        return getSerializable(intent, key, type);
    }

    public static <T> T getSerializableExtra(Intent intent, String key, Class<T> type) {
        return getSerializable(intent, key, type);
    }

    public static <T> T getExtra(Intent intent, String key, Class<T> type) {
        return getSerializable(intent, key, type);
    }

    public static <T> T get(Intent intent, String key, Class<T> type) {
        return getSerializable(intent, key, type);
    }

    public static <T> T getTypedExtra(Intent intent, String key, Class<T> type) {
        return getParcelable(intent, key, type);
    }
}
