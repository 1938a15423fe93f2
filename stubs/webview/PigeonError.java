// Stand-in for the pigeon error carried back to Dart: code, message and details.
package webview;

public final class PigeonError extends Throwable {

    public final String code;
    public final Object details;

    public PigeonError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
