/*
 * Collects app events in memory and uploads them in batches. addEvent queues each event as an
 * AppEventTask on a single-thread scheduled executor. flush merges events left on disk into the
 * queue, swaps in an empty queue and hands the batch to sendEvents. sendEvents uploads through
 * EventHelper.action or the built-in uploader, each time with an EventUploadResultHandler that
 * writes failed batches back to EventStorage.
 */
package analytics;

import com.event.sdk.model.AppEvent;
import com.event.sdk.model.AppEventCollection;
import com.event.sdk.model.enums.FlushReason;
import com.event.sdk.utils.EventHelper;
import com.event.sdk.utils.L;

import androidx.constraintlayout.core.state.b_2;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class EventCollector {
    public static volatile EventCollector instance;
    public final ScheduledExecutorService executor;
    public final b_2 uploader;

    /**
     * Replaced, never cleared in place, on each flush or persist; volatile so the swap is seen by
     * the next thread that reads it.
     */
    public volatile AppEventCollection pendingEvents = new AppEventCollection();
    /**
     * Non-null while a timer flush is scheduled; AppEventTask arms it and EventFlushTask sets it
     * back to null when it fires.
     */
    public ScheduledFuture flushFuture;
    /**
     * Session the current batch belongs to; stays null until an event arrives while a session
     * exists.
     */
    public UUID sessionId;


    public EventCollector() {
        executor = Executors.newSingleThreadScheduledExecutor();
        flushFuture = null;
        sessionId = null;
        uploader = new b_2(23);
    }

    public static EventCollector getInstance() {
        if (instance == null) {
            synchronized (EventCollector.class) {
                if (instance == null) {
                    instance = new EventCollector();
                }
            }
        }
        return instance;
    }

    public void addEvent(AppEvent appEvent) {
        L.d("add appEvent:" + appEvent);
        executor.execute(
                new AppEventTask(this, appEvent, 0)
        );
    }

    public void flush(FlushReason reason) {
        // Loading also empties the disk store, so those events move into this batch instead of
        // being copied.
        pendingEvents.addEvent(EventStorage.getInstance().loadEventsFromDisk());
        List<AppEvent> appEvents = pendingEvents.getEvents();
        // The queue is reset before upload. The list stays with the result handler, which re-saves
        // it on failure.
        pendingEvents = new AppEventCollection();
        sendEvents(reason, appEvents);
    }

    public void sendEvents(FlushReason reason, List<AppEvent> appEvents) {
        L.d(String.format(
                        Locale.ENGLISH,
                        "Flushing %d events due to %s.",
                        appEvents.size(),
                        reason
                )
        );
        EventAction action = EventHelper.action;
        // With no EventHelper.action set, the built-in uploader is used.
        if (action == null) {
            uploader.sendEvents(appEvents, new EventUploadResultHandler(appEvents));
        } else {
            EventUploadResultHandler handler = new EventUploadResultHandler(appEvents);
            action.sendEvents(appEvents, handler);
        }
    }

}
