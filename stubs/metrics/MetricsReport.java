// Stand-in for datatransport's ClientMetrics: time window, dropped events per log source, storage use, app namespace.
package metrics;

import java.util.List;

public final class MetricsReport {

    public static final int CODE = 1;

    public static final class TimeWindow {
        public final long startMs;
        public final long endMs;

        public TimeWindow(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    public static final class Dropped {
        public final DropReason reason;
        public final long count;

        public Dropped(DropReason reason, long count) {
            this.reason = reason;
            this.count = count;
        }
    }

    public static final class LogSourceMetrics {
        public final String logSource;
        public final List<Dropped> dropped;

        public LogSourceMetrics(String logSource, List<Dropped> dropped) {
            this.logSource = logSource;
            this.dropped = dropped;
        }
    }

    public static final class StorageMetrics {
        public final long currentCacheSizeBytes;
        public final long maxCacheSizeBytes;

        public StorageMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
            this.currentCacheSizeBytes = currentCacheSizeBytes;
            this.maxCacheSizeBytes = maxCacheSizeBytes;
        }
    }

    public final TimeWindow window;
    public final List<LogSourceMetrics> logSources;
    public final StorageMetrics globalMetrics;
    public final String appNamespace;

    public MetricsReport(TimeWindow window, List<LogSourceMetrics> logSources, StorageMetrics globalMetrics, String appNamespace) {
        this.window = window;
        this.logSources = logSources;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
