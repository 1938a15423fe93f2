/*
 * Callback for an upload's outcome: either an error or a success string.
 */
package app.document.ui;

public interface FileUploadCallback {
    void onError(Throwable error);

    void onSuccess(String value);
}
