/*
 * Only kind 1 does anything, treating owner as a SessionManager; other kinds return without
 * effect.
 */
package analytics;

import java.util.concurrent.TimeUnit;

/**
 * Merged lambdas: the kind selects what runs with owner and pauseTime.
 */
public final class SessionPauseTask implements Runnable {
    public final Object owner;
    public final long pauseTime;
    public final int kind;

    public SessionPauseTask(Object owner, long pauseTime, int kind) {
        this.owner = owner;
        this.pauseTime = pauseTime;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // Activity paused at pauseTime: keep the session's pause time and end it after the timeout.
            SessionManager manager = (SessionManager) owner;
            // Without a session, no pause time is stored, but the end task is still scheduled.
            if (manager.sessionInfo != null) {
                manager.sessionInfo.setLastPauseTime(pauseTime);
                manager.sessionInfo.save();
            }
            // timeoutFuture is written under manager.lock, so other code holding that lock sees
            // the current future.
            synchronized (manager.lock) {
                // Each pause schedules a new SessionEndTask and overwrites timeoutFuture with it.
                manager.timeoutFuture = manager.executor.schedule(
                        new SessionEndTask(manager, 1), SessionManager.sessionTimeoutMs, TimeUnit.MILLISECONDS);
            }
        }
    }
}
