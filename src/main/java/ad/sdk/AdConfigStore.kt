/*
 * Caches the ad config JSON stored under KEY in the private "ad_sdk" preferences. A writer saves a
 * new string there and calls reload, and findAdUnit reads whichever object is current.
 */
package ad.sdk

import android.content.Context
import org.json.JSONObject

/**
 * The ad config saved by ads.ConfigLoader: top-level scene switches and settings, and the ad
 * units under "ad_units", each {"strategy": n, "ads": [{"adId", "format", "mediation"}]}.
 */
class AdConfigStore(context: Context) {
    private val prefs = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE)

    /**
     * Volatile, so readers on other threads see the object that a reload put in.
     */
    @Volatile
    var json: JSONObject = read()
        private set

    fun reload() {
        json = read()
    }

    /**
     * A missing key parses as {}, so every lookup falls back to its default.
     */
    private fun read() = JSONObject(prefs.getString(KEY, null) ?: "{}")

    class AdUnit(private val unit: JSONObject) {
        /** 1 waterfall, 2 highest fill revenue, 3 any ready ad. */
        fun strategy(): Int = unit.optInt("strategy")

        val ads: List<JSONObject>
            get() {
                val array = unit.optJSONArray("ads") ?: return emptyList()
                return List(array.length()) { array.getJSONObject(it) }
            }
    }

    companion object {
        const val KEY = "ad_config"

        fun findAdUnit(id: String): AdUnit? =
            AdManager.store.json.optJSONObject("ad_units")?.optJSONObject(id)?.let { AdUnit(it) }
    }
}
