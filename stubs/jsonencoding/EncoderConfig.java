// Stand-in for firebase-encoders' JsonDataEncoderBuilder: encoders per class, fallback and null handling.
package jsonencoding;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;

public final class EncoderConfig {

    public final Map<Class<?>, ObjectEncoder> objectEncoders = new HashMap<>();
    /**
     * Empty, unlike JsonDataEncoderBuilder's preset String, Boolean and Date encoders.
     */
    public final Map<Class<?>, ObjectEncoder> valueEncoders = new HashMap<>();
    public ObjectEncoder fallbackEncoder = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
    public boolean ignoreNullValues;
}
