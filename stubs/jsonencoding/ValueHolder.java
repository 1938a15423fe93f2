// Stand-in for a library closure that captures one value.
package jsonencoding;

public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
