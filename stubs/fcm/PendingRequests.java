// Stands in for Firebase Cloud Messaging internals (the token requests in flight, by name).
package fcm;

import java.util.HashMap;
import java.util.Map;

public final class PendingRequests {
    public final Map<String, Object> requests = new HashMap<>();
}
