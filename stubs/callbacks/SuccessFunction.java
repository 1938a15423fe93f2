// Stand-in for a Kotlin success-listener lambda (a value handler) given to a play-services Task.
package callbacks;

public interface SuccessFunction {
    Object invoke(Object value);
}
