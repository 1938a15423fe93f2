// Stand-in for SQLiteEventStore's loadClientMetrics cursor lambda: builds the metrics report from the drop counters.
package functions;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import eventstore.SqliteEventStore;
import metrics.DropReason;
import metrics.MetricsReport;
import support.MetricsBuilder;

public final class StoreFunction implements SqliteEventStore.Function<Cursor, MetricsReport> {

    private final SqliteEventStore store;
    private final Map<String, List<MetricsReport.Dropped>> bySource;
    private final MetricsBuilder builder;

    public StoreFunction(SqliteEventStore store, Map<String, List<MetricsReport.Dropped>> bySource, MetricsBuilder builder) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
    }

    @Override
    public MetricsReport apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            if (!bySource.containsKey(logSource)) {
                bySource.put(logSource, new ArrayList<>());
            }
            bySource.get(logSource).add(new MetricsReport.Dropped(DropReason.of(cursor.getInt(1)), cursor.getLong(2)));
        }
        for (Map.Entry<String, List<MetricsReport.Dropped>> entry : bySource.entrySet()) {
            builder.logSources.add(new MetricsReport.LogSourceMetrics(entry.getKey(), entry.getValue()));
        }
        // SQLiteEventStore also sets global storage metrics (current cache size and its limit) on
        // the report; this stub sets only the window and namespace.
        builder.timeWindow = store.timeWindow();
        builder.appNamespace = store.packageName;
        return builder.build();
    }
}
