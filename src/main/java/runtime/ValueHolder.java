// A mutable slot that a method fills for its caller.
package runtime;

public final class ValueHolder {
    public Object value;
}
