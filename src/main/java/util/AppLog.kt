/*
 * Forwards page views and named events to EventHelper, and debug lines to Logcat under the AppLog
 * tag.
 */
package util

import android.os.Bundle
import android.util.Log
import com.event.sdk.utils.EventHelper
import java.util.concurrent.ExecutorService

/**
 * Page events, events and log lines for the screens and the ad layer; `executor` is the shared pool App sets up.
 */
object AppLog {
    @JvmField
    var executor: ExecutorService? = null

    @JvmStatic
    fun logPageView(page: String) {
        // The page name itself becomes the event name, and the event carries no parameters.
        EventHelper.logEvent(page, null, false)
    }

    @JvmStatic
    fun logEvent(event: String, bundle: Bundle?) {
        EventHelper.logEvent(event, bundle, false)
    }

    @JvmStatic
    fun d(message: String) {
        Log.d("AppLog", message)
    }
}
