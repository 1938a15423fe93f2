// Stand-in for datatransport's ClientMetrics: time window start, dropped events per log source, app namespace.
package metrics;

import java.util.List;

/**
 * Unlike datatransport's ClientMetrics, this stub keeps no global storage metrics.
 */
public final class MetricsReport {

    /**
     * Holds only a start time; the real TimeWindow also records an end time.
     */
    public static final class TimeWindow {
        public final long startMs;

        public TimeWindow(long startMs) {
            this.startMs = startMs;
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

    public final TimeWindow window;
    public final List<LogSourceMetrics> logSources;
    public final String appNamespace;

    public MetricsReport(TimeWindow window, List<LogSourceMetrics> logSources, String appNamespace) {
        this.window = window;
        this.logSources = logSources;
        this.appNamespace = appNamespace;
    }
}
