package shared;

/** Outlined hash step: (hash + value's hash) * multiplier. */
public final class ListMapper {
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
