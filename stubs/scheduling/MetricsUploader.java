// Stand-in for datatransport's Uploader: holds the client-health metrics store it uploads from.
package scheduling;

import eventstore.SqliteEventStore;

public final class MetricsUploader {

    public final SqliteEventStore metricsStore;

    public MetricsUploader(SqliteEventStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
