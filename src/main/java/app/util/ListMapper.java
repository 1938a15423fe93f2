package app.util;

/** Outlined hash step: (hash + value's hash) * multiplier. */
public final class ListMapper {
    public static int mixHash(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
