// Stand-in for firebase-encoders' EncodingException.
package encoders;

public final class EncodingFailureException extends RuntimeException {

    public EncodingFailureException(String message) {
        super(message);
    }
}
