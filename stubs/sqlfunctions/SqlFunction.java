// Stand-in for SQLiteEventStore's loadActiveContexts lambda: the destinations that still hold events.
package sqlfunctions;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import eventstore.SqliteEventStore;
import transportmodel.TransportTarget;

public final class SqlFunction implements SqliteEventStore.Function<SQLiteDatabase, List<TransportTarget>> {

    @Override
    public List<TransportTarget> apply(SQLiteDatabase db) {
        return SqliteEventStore.tryWithCursor(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), cursor -> {
            List<TransportTarget> targets = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Unlike the real query, extras are neither selected nor set, and the id column
                // goes unread.
                targets.add(new TransportTarget(cursor.getString(1), cursor.getInt(2)));
            }
            return targets;
        });
    }
}
