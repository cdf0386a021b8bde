/*
 * Runs on the EventCollector's executor in one of two modes. Mode 0 moves the queued events onto
 * disk and starts a fresh queue; any other mode is the timer expiry, which clears flushFuture and
 * flushes with reason TIMER.
 */
package analytics;

import com.event.sdk.model.AppEvent;
import com.event.sdk.model.AppEventCollection;
import com.event.sdk.model.enums.FlushReason;
import com.event.sdk.utils.L;

import java.util.List;

public final class EventFlushTask implements Runnable {

    public final EventCollector collector;
    public final int mode;


    public EventFlushTask(EventCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // Holding the EventStorage monitor, which its synchronized methods also use, keeps
                // appendAndSave from writing between this load and save.
                synchronized (EventStorage.getInstance()) {
                    List<AppEvent> appEvents = EventStorage.getInstance().loadEventsFromDisk();
                    appEvents.addAll(collector.pendingEvents.getEvents());
                    EventStorage.saveEventsToDisk(appEvents);
                }
                collector.pendingEvents = new AppEventCollection();
            }
            default -> {
                L.d("scheduledFuture schedule");
                // Cleared first, so an event queued during or after this flush can arm a new
                // timer.
                collector.flushFuture = null;
                collector.flush(FlushReason.TIMER);
            }

        }
    }
}
