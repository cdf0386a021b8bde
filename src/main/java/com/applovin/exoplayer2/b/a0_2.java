package com.applovin.exoplayer2.b;

import java.util.concurrent.TimeUnit;

import analytics.SessionEndTask;
import analytics.SessionManager;

/**
 * Merged lambdas: the kind selects what runs with a and b.
 */
public final class a0_2 implements Runnable {
    public final Object a;
    public final long b;
    public final int kind;

    public a0_2(Object a, long b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // Activity paused at time b: keep the session's pause time and end it after the timeout.
            SessionManager manager = (SessionManager) a;
            if (manager.sessionInfo != null) {
                manager.sessionInfo.setLastPauseTime(b);
                manager.sessionInfo.save();
            }
            synchronized (manager.lock) {
                manager.timeoutFuture = manager.executor.schedule(
                        new SessionEndTask(manager, 1), SessionManager.sessionTimeoutMs, TimeUnit.MILLISECONDS);
            }
        }
    }
}
