// Stand-in for a Kotlin success-listener lambda (a value handler) given to a play-services Task.
package mainthread;

public interface PendingCallback {
    Object invoke(Object value);
}
