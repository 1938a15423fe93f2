// Stand-in for datatransport's WorkInitializer: the event store and the scheduler of pending uploads.
package scheduling;

import eventstore.SqliteEventStore;

public final class WorkInitializer {

    public final SqliteEventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(SqliteEventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
