// Stands in for the datatransport event store (a stored event with its row id).
package persistence;

import transport.EventRecord;
import transport.TransportContext;

public final class StoredEvent {
    public final long id;
    public final TransportContext context;
    public final EventRecord event;

    public StoredEvent(long id, TransportContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
