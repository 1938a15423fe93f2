// Returned to the caller (result 500) when the backend refuses the uploaded document.
package errors;

public final class InvalidDocumentError extends Exception {
    public InvalidDocumentError(String message) {
        super(message);
    }
}
