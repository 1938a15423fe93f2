// Refusal returned (result 11) when a digital document is requested while digital input is disabled.
package errors;

public final class DigitalNotAllowedError extends Exception {
    public DigitalNotAllowedError() {
        super("Digital documents are not allowed");
    }
}
