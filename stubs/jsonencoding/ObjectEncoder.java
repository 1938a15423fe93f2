// Stand-in for firebase-encoders' ObjectEncoder: writes one value through the encoder context.
package jsonencoding;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonStreamEncoder context) throws IOException;
}
