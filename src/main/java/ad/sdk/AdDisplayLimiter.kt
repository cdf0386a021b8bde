/*
 * Keeps per-unit show counts and the last show and click times in maps guarded by the object's
 * lock; canShowAd checks them and the record methods update them.
 */
package ad.sdk

import android.os.SystemClock

/**
 * Per ad unit: at most showCountLimit shows, and at least showInterval / clickInterval ms since
 * the last show / click. It gates every load and show.
 */
object AdDisplayLimiter {
    var showInterval = 0L
    var showCountLimit = Int.MAX_VALUE
    var clickInterval = 0L

    private val shows = HashMap<String, Int>()
    private val lastShow = HashMap<String, Long>()
    private val lastClick = HashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun canShowAd(id: String): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: with showInterval 30000 and a show 20000 ms ago, 20000 >= 30000 fails. A unit
        // never shown or clicked passes both time checks.
        return (shows[id] ?: 0) < showCountLimit &&
            (lastShow[id]?.let { now - it >= showInterval } ?: true) &&
            (lastClick[id]?.let { now - it >= clickInterval } ?: true)
    }

    @JvmStatic
    @Synchronized
    fun recordShow(id: String) {
        shows[id] = (shows[id] ?: 0) + 1
        lastShow[id] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    @Synchronized
    fun recordClick(id: String) {
        lastClick[id] = SystemClock.elapsedRealtime()
    }
}
