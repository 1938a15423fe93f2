// Stand-in for datatransport's ClientMetrics.Builder.
package support;

import java.util.List;

import metrics.MetricsReport;

public final class MetricsBuilder {

    public MetricsReport.TimeWindow timeWindow;
    public List<MetricsReport.LogSourceMetrics> logSources;
    public Object globalMetrics;
    public String appNamespace;

    /**
     * Drops globalMetrics, which the real builder keeps.
     */
    public MetricsReport build() {
        return new MetricsReport(timeWindow, logSources, appNamespace);
    }
}
