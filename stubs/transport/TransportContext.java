// Stands in for the datatransport event store (a transport context).
package transport;

import priority.PriorityCodes;

public interface TransportContext {
    String getBackendName();

    PriorityCodes.Priority getPriority();

    byte[] getExtras();
}
