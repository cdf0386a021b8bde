/*
 * Handles one event on the EventCollector's executor. Mode 0 queues it and decides whether to
 * flush now or later, and any other mode sends it alone at once, bypassing the queue and disk.
 */
package analytics;

import com.event.sdk.model.AppEvent;
import com.event.sdk.model.SessionInfo;
import com.event.sdk.model.enums.FlushReason;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class AppEventTask implements Runnable {

    public final EventCollector collector;
    public final AppEvent event;
    public final int mode;


    public AppEventTask(EventCollector collector, AppEvent event, int mode) {
        this.mode = mode;
        this.collector = collector;
        this.event = event;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                collector.pendingEvents.addEvent(event);
                // No session before the first resume and after a session ends: the id checks are skipped.
                SessionInfo session = SessionManager.getInstance().sessionInfo;
                if (collector.sessionId == null && session != null) {
                    collector.sessionId = session.getSessionId();
                }

                // Counted after the add, so the 101st queued event triggers the flush. A threshold
                // or session-change flush leaves any scheduled timer in place, and that timer
                // later flushes whatever has gathered since.
                if (collector.pendingEvents.getEventCount() > 100) {
                    collector.flush(FlushReason.EVENT_THRESHOLD);
                } else if (collector.sessionId != null && session != null && !collector.sessionId.equals(session.getSessionId())) {
                    // The id is updated before flushing, and the event just added goes out in this
                    // same batch.
                    collector.sessionId = session.getSessionId();
                    collector.flush(FlushReason.SESSION_CHANGE);
                } else if (collector.flushFuture == null) {
                    collector.flushFuture = collector.executor.schedule(
                            new EventFlushTask(collector, 1),
                            15L,
                            TimeUnit.SECONDS
                    );
                }
            }
            default -> collector.sendEvents(
                    FlushReason.IMMEDIATELY,
                    Collections.singletonList(event)
            );
        }
    }

}
