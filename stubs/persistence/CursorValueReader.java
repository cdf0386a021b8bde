// Stands in for the datatransport event store (its reader of the retention window).
package persistence;

import android.database.sqlite.SQLiteDatabase;

public final class CursorValueReader implements EventStore.Work<SQLiteDatabase, Object> {
    public CursorValueReader(long now, int kind) {
    }

    @Override
    public Object apply(SQLiteDatabase database) {
        throw new UnsupportedOperationException("datatransport stand-in");
    }
}
