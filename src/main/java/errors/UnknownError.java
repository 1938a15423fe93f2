// Upload error of unknown cause, returned to the caller (result 500) as it is.
package errors;

public final class UnknownError extends Exception {
    public UnknownError() {
        super("Unknown error");
    }
}
