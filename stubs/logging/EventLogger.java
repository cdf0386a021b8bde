// Stands in for the datatransport event store (its logger).
package logging;

import android.util.Log;

public final class EventLogger {
    public static void log(String tag, String format, Object arg) {
        // Always logs under the bare tag; the library prefixes the tag and logs only when
        // Log.isLoggable allows debug.
        Log.d(tag, String.format(format, arg));
    }
}
