// Stands in for the datatransport event store (its cursor readers, kinds 0 and 3).
package persistence;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public final class CursorListParser implements EventStore.Work<Cursor, Object> {
    public final int kind;

    public CursorListParser(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        if (kind != 3) {
            throw new UnsupportedOperationException("datatransport stand-in: transport context rows");
        }
        // Kind 3: the payload chunks of column 0, joined in row order.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }
}
