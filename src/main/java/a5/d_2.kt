package a5

import android.os.Bundle
import android.util.Log
import com.event.sdk.utils.EventHelper
import java.util.concurrent.ExecutorService

/**
 * Page events, events and log lines for the screens and the ad layer; `k` is the shared pool App sets up.
 */
object d_2 {
    @JvmField
    var k: ExecutorService? = null

    @JvmStatic
    fun G(page: String) {
        EventHelper.logEvent(page, null, false)
    }

    @JvmStatic
    fun H(event: String, bundle: Bundle?) {
        EventHelper.logEvent(event, bundle, false)
    }

    @JvmStatic
    fun s(message: String) {
        Log.d("d_2", message)
    }
}
