// Refusal returned (result 11) when a CIN document is requested while CIN is disabled.
package errors;

public final class DocOptionNotAllowedError extends Exception {
    public DocOptionNotAllowedError() {
        super("Document option is not allowed");
    }
}
