// Stand-in for firebase-encoders' DataEncoder from JsonDataEncoderBuilder.build() (holds the builder); also the geolocator's location-service check listener (holds the call's result).
package jsonencoding;

public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
