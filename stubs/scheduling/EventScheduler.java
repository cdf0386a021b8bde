// Stands in for the datatransport event store (its scheduler).
package scheduling;

import persistence.EventStore;
import transport.TransportContext;

public class EventScheduler {
    public EventStore eventStore;
    public WorkScheduler workScheduler;

    public interface WorkScheduler {
        void schedule(TransportContext context, int attempt);
    }
}
