/*
 * Lifecycle listener that keeps ActivityState up to date. Resuming an activity stores it as the
 * current one and raises the count, and pausing lowers the count again.
 */
package app.mods

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityState.initialized
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityState.initialized
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityState.initialized
        // Only a weak reference is kept, so a destroyed activity can still be collected.
        ActivityState.currentActivity = WeakReference(activity)
        ActivityState.activeCount.incrementAndGet()
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityState.initialized
        // The counter is clamped so that a pause without a matching resume leaves 0, not -1.
        if (ActivityState.activeCount.decrementAndGet() < 0) {
            ActivityState.activeCount.set(0)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityState.initialized
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        ActivityState.initialized
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityState.initialized
    }
}
