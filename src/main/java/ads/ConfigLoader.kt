/*
 * Validates, saves and reloads a config string, in that order.
 */
package ads

import ad.sdk.AdConfigStore
import ad.sdk.AdManager
import org.json.JSONObject

/**
 * Applies an ad config (the JSON that AdConfigStore reads): saves it in the ad SDK's
 * preferences and reloads the store. A blank config changes nothing.
 */
object ConfigLoader {
    @JvmStatic
    fun load(json: String) {
        if (json.isBlank()) return
        // Throws JSONException on malformed text before anything is saved, so bad input is not
        // stored.
        JSONObject(json)
        AdManager.prefs().edit().putString(AdConfigStore.KEY, json).apply()
        // apply updates the in-memory preferences at once, so reload reads the new string.
        AdManager.store.reload()
    }
}
