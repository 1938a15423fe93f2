// Stand-in for datatransport's EventStoreConfig: event maximum age and cache size limit.
package eventstore;

public final class StoreConfig {

    public final long maxAgeMillis;
    public final long maxStorageSizeInBytes;

    public StoreConfig(long maxAgeMillis, long maxStorageSizeInBytes) {
        this.maxAgeMillis = maxAgeMillis;
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    }
}
