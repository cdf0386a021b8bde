// Stands in for the datatransport event store (its uploader; the two stores it writes to).
package upload;

import persistence.EventStore;

public class EventUploader {
    public EventStore eventStore;
    /** Counts dropped events. */
    public EventStore healthMetrics;
}
