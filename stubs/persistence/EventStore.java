// Stands in for the datatransport event store (the SQLite store).
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.PayloadEncoding;
import inject.LazyProvider;
import metrics.LogEventDropped;
import transport.TransportContext;
import transport.TransportEventData;

public class EventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");

    public StoreLimits limits = StoreLimits.DEFAULT;
    public Clock clock;
    public LazyProvider<String> packageNameProvider;
    private final SQLiteDatabase db;

    public EventStore(SQLiteDatabase db) {
        this.db = db;
    }

    public interface Work<T, U> {
        U apply(T input);
    }

    public interface Clock {
        long getTime();
    }

    /** Runs work over the cursor, then closes it. */
    public static <T> T withCursor(Cursor cursor, Work<Cursor, T> work) {
        try {
            return work.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs work in one transaction, committed only when work returns. */
    public <T> T inTransaction(Work<SQLiteDatabase, T> work) {
        db.beginTransaction();
        try {
            T result = work.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the given database at once; the library opens it lazily, retrying while locked until
     * a timeout.
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    public static Long findContextId(SQLiteDatabase database, TransportContext context) {
        throw new UnsupportedOperationException("datatransport stand-in");
    }

    public void recordDropped(long count, LogEventDropped.Reason reason, String logSource) {
        throw new UnsupportedOperationException("datatransport stand-in");
    }

    /**
     * Always throws; the library inserts the event, or skips it when the store is full.
     */
    public void persist(TransportContext context, TransportEventData event) {
        throw new UnsupportedOperationException("datatransport stand-in");
    }

    public void markFailed(Iterable<?> events) {
        throw new UnsupportedOperationException("datatransport stand-in");
    }
}
