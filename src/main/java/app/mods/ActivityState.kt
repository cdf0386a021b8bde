/*
 * Shared process-wide holder for the latest resumed activity, an initialization flag and a count
 * of resumed activities.
 */
package app.mods

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal object ActivityState {
    val initialized = AtomicBoolean(false)
    var currentActivity: WeakReference<Activity>? = null
    val activeCount = AtomicInteger(0)
}
