// Receives a scan verdict: onSuccess when the image passes, onError with the failing check's code.
package app.document.ui;

public interface ScanResultListener {
    void onSuccess(Object result);

    void onError(String code);
}
