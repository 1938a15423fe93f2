// Stand-in for the SDK's native image-quality library (co.galtalor.corelib): receives one analysis result.
package co.galtalor.corelib;

public interface IqCallback {
    void onFinish(IqResult result);
}
