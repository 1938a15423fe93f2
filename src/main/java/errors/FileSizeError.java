// Returned to the caller (result 500) when the uploaded file is too large.
package errors;

public final class FileSizeError extends Exception {
    public FileSizeError(String message) {
        super(message);
    }
}
