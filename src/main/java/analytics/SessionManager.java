/*
 * Holds shared session state in a lazily created singleton: the count of resumed activities, the
 * current session and screen, and the pending session timeout. The lifecycle tracker and the tasks
 * on the singleton's own single-thread executor read and change this state.
 */
package analytics;

import com.event.sdk.model.ScreenInfo;
import com.event.sdk.model.SessionInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionManager {
    public static volatile SessionManager instance;

    /** Time after the last pause before the session ends. */
    public static long sessionTimeoutMs = 60_000L;

    public final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Raised on each resume and lowered on each pause, reset to 0 if a pause takes it negative;
     * SessionEndTask ends a session only at 0 or less.
     */
    public final AtomicInteger activityCount = new AtomicInteger(0);
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Read and changed under lock so a cancel and a task's own reset to null do not interleave.
     */
    public volatile ScheduledFuture timeoutFuture = null;
    public final Object lock = new Object();

    public volatile SessionInfo sessionInfo = null;
    public volatile ScreenInfo screenInfo = null;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

}
