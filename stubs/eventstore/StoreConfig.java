// Stand-in for datatransport's EventStoreConfig: event maximum age.
package eventstore;

public final class StoreConfig {

    public final long maxAgeMillis;

    public StoreConfig(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }
}
