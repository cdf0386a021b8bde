/*
 * Static getters for Java callers, over the current store JSON and two plain loading-dialog
 * settings.
 */
package ad.sdk

import org.json.JSONObject

/**
 * Loading-dialog settings and the per-scene switches of the current config.
 */
object AdSettings {
    /**
     * Zero or less skips the loading dialog in MaxInterstitialAdapter.show, and the ad is then
     * shown at once.
     */
    var loadingTimeoutMs = 0L
    var showLoadingOnColdStart = false

    @JvmStatic
    fun getConfigJson(): JSONObject = AdManager.store.json

    /** A scene missing from the config keeps the caller's default. */
    @JvmStatic
    fun getConfigBoolean(scene: String, defaultValue: Boolean): Boolean =
        getConfigJson().optBoolean(scene, defaultValue)

    @JvmStatic
    fun getLoadingTimeout(): Long = loadingTimeoutMs

    @JvmStatic
    fun isShowLoading(): Boolean = showLoadingOnColdStart
}
