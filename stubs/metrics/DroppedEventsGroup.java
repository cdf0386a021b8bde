// Stands in for the datatransport event store (one log source's dropped counts).
package metrics;

import java.util.List;

public final class DroppedEventsGroup {
    /** logSource and dropped. */
    public static final int FIELD_COUNT = 2;

    public final String logSource;
    public final List dropped;

    public DroppedEventsGroup(String logSource, List dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
