/*
 * Feeds activity lifecycle callbacks into the session and event singletons. Creation restores a
 * stored session. Resume and pause move the shared activity count and cancel any pending session
 * timeout before queuing follow-up work, and stop persists queued events to disk. Session work
 * goes to the SessionManager's single-thread executor and event work to the EventCollector's, so
 * tasks on each run one at a time in queued order; the other callbacks only make sure the
 * SessionManager singleton exists.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import util.TaggedRunnable;


public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        final SessionManager sessionManager = SessionManager.getInstance();
        // Mode 0 of SessionEndTask only loads the stored session when none is in memory.
        sessionManager.executor.execute(
                new SessionEndTask(sessionManager, 0)
        );
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        SessionManager.getInstance();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        final SessionManager sessionManager = SessionManager.getInstance();

        // Pauses can outnumber resumes, so the count is pulled back to 0: from 0 a pause gives -1,
        // which is reset to 0.
        if (sessionManager.activityCount.decrementAndGet() < 0) {
            sessionManager.activityCount.set(0);
        }

        synchronized (sessionManager.lock) {
            if (sessionManager.timeoutFuture != null) {
                // cancel(false) stops a timeout that has not started yet but lets one already
                // running finish.
                sessionManager.timeoutFuture.cancel(false);
                sessionManager.timeoutFuture = null;
            }
        }

        long activityPauseTime = System.currentTimeMillis();
        sessionManager.executor.execute(
                new SessionPauseTask(sessionManager, activityPauseTime, 1)
        );
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        final SessionManager sessionManager = SessionManager.getInstance();

        sessionManager.activityCount.incrementAndGet();

        synchronized (sessionManager.lock) {
            if (sessionManager.timeoutFuture != null) {
                sessionManager.timeoutFuture.cancel(false);
                sessionManager.timeoutFuture = null;
            }
        }

        sessionManager.executor.execute(
                new TaggedRunnable(sessionManager, activity, 12)
        );
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        SessionManager.getInstance();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        SessionManager.getInstance();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        SessionManager.getInstance();
        final EventCollector collector = EventCollector.getInstance();
        collector.executor.execute(
                new EventFlushTask(collector, 0)
        );
    }

}
