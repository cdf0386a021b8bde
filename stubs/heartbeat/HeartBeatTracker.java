// Stands in for Firebase (the heartbeat tracker; none of its members is called here).
package heartbeat;

import android.content.Context;

import java.util.Set;

import inject.LazyProvider;

public final class HeartBeatTracker {
    public HeartBeatTracker(Context context, String persistenceKey, Set listeners, LazyProvider userAgentSource) {
    }
}
