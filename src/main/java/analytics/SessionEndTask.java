/*
 * Runs session work on the SessionManager's executor. Mode 0 restores the stored session when none
 * is in memory, and any other mode ends the session, but only if no activity is resumed.
 */
package analytics;

import com.event.sdk.model.ScreenInfo;
import com.event.sdk.model.SessionInfo;

public final class SessionEndTask implements Runnable {

    public final SessionManager manager;
    public final int mode;


    public SessionEndTask(SessionManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                if (manager.sessionInfo == null) {
                    manager.sessionInfo = SessionInfo.getStoredSessionInfo();
                }
            }
            default -> {
                // Checked when the task runs, so a resume in the meantime (count 1) keeps the
                // session; timeoutFuture is still cleared below either way.
                if (manager.activityCount.get() <= 0) {
                    SessionEventReporter.getInstance().reportSessionEnd(
                            (manager.sessionInfo != null) ? manager.sessionInfo : new SessionInfo(),
                            (manager.screenInfo != null) ? manager.screenInfo : new ScreenInfo()
                    );

                    SessionInfo.clearSavedSessionFromDisk();
                    manager.sessionInfo = null;
                }

                synchronized (manager.lock) {
                    manager.timeoutFuture = null;
                }
            }
        }
    }
}
