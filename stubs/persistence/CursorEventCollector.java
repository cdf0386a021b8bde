// Stands in for the datatransport event store (its reader of events to drop).
package persistence;

import android.database.Cursor;

public final class CursorEventCollector implements EventStore.Work<Cursor, Object> {
    public CursorEventCollector(EventStore store, int kind) {
    }

    @Override
    public Object apply(Cursor cursor) {
        throw new UnsupportedOperationException("datatransport stand-in");
    }
}
