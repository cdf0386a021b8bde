// Stands in for the datatransport event store (an event to store).
package transport;

import java.util.Map;

public interface TransportEventData {
    String getTransportName();

    EventPayload getEncodedPayload();

    long getEventMillis();

    long getUptimeMillis();

    Integer getCode();

    Map<String, String> getMetadata();
}
