/*
 * Static holder that the ad code reads from anywhere. application, config and store are lateinit,
 * so reading one before it is assigned throws.
 */
package ad.sdk

import adevents.AdEventHandler
import ads.max.SdkHolder
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * State of the in-house ad SDK: the app, its config, the unit store and the config-step flags
 * that the loaders poll.
 */
object AdManager {
    lateinit var application: Application
    lateinit var config: SdkConfig
    lateinit var store: AdConfigStore
    var listener: AdEventHandler? = null

    /** True once the config step has ended (whatever its outcome). */
    @Volatile
    var initFailed = false

    /** True when that step changed the config, so the loaders rebuild their candidates. */
    @Volatile
    var initFallback = false

    /**
     * Uses the same file as AdConfigStore, so ConfigLoader's writes land where the store reads.
     */
    @JvmStatic
    fun prefs(): SharedPreferences = application.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE)

    fun setup(app: Application, callback: SdkHolder.Callback?) {
        application = app
    }

    /**
     * Ends the config step. The config comes only through ConfigLoader (no remote source here),
     * so it is unchanged by this step.
     */
    fun loadConfig(callback: Runnable) {
        // initFallback is written first, so a poller that sees initFailed true also sees the
        // matching initFallback.
        initFallback = false
        initFailed = true
        callback.run()
    }
}
