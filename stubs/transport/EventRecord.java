// Stands in for the datatransport event store (an event read back from the store).
package transport;

import java.util.Map;

public final class EventRecord {
    public final String transportName;
    public final EventPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Integer code;
    public final Map metadata;

    EventRecord(Builder builder) {
        transportName = builder.transportName;
        payload = builder.payload;
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        code = builder.code;
        metadata = builder.metadata;
    }

    public static final class Builder {
        public Map metadata;
        public long eventMillis;
        public long uptimeMillis;
        public Integer code;
        private String transportName;
        private EventPayload payload;

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setPayload(EventPayload payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Builds with any field unset; the library's AutoValue builder throws
         * IllegalStateException when transport name, payload or times are missing.
         */
        public EventRecord build() {
            return new EventRecord(this);
        }
    }
}
