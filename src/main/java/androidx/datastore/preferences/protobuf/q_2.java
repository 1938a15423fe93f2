package androidx.datastore.preferences.protobuf;

/** Outlined string step: appends two texts and returns the builder's string. */
public final class q_2 {
    public static String j(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
