/*
 * Subclasses supply an ad unit id, and this base owns one InterstitialAdLoader for it. load starts
 * two coroutines in the activity's lifecycle scope. One waits up to loopTimeoutMs for
 * SdkHolder.enabled and then loads with the caller's callback; the other waits for
 * AdManager.initFailed and then loads again. show reads the unit's strategy from the config, picks
 * a winner among the active candidates, logs "bidWin" and hands the show to the winner's adapter.
 */
package app.ad.common

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import ad.sdk.AdConfigStore
import ad.sdk.AdEventBundle
import ad.sdk.AdManager
import analytics.Analytics
import ads.max.SdkHolder
import loader.AdCandidateUtil
import loader.InterstitialAdLoader
import network.AdNetworkInfo
import util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseInterstitial {
    abstract fun getAdUnitId(): String

    /**
     * Replaced under the lock in load; show reads it once without the lock.
     */
    @SuppressLint("StaticFieldLeak")
    private var loadedAd: InterstitialAdLoader? = null

    /**
     * With these values, the SDK wait checks about 30 times (30000 / 1000) before giving up.
     */
    private val loopDelayMs = 1000L
    private val loopTimeoutMs = 30000L

    /**
     * Starts one load once the SDK is ready, then polls and reloads once AdManager.initFailed
     * turns true, with initFallback as restoreState. Both waits run in the activity's lifecycle
     * scope, so destroying the activity ends them.
     */
    fun load(activity: ComponentActivity, onLoaded: (Boolean) -> Unit) {
        val start = System.currentTimeMillis()
        // Wait for the SDK to initialize, giving up after loopTimeoutMs, then load
        activity.lifecycleScope.launch {
            // On timeout the load still runs; the MAX adapters then refuse if SdkHolder.sdk is
            // still null.
            while (!SdkHolder.enabled) {
                val elapsed = System.currentTimeMillis() - start
                if (elapsed >= loopTimeoutMs) break
                kotlinx.coroutines.delay(loopDelayMs)
            }
            // restoreState false keeps an existing loader, so this call creates one only if none
            // exists.
            load(activity, false, onLoaded)
        }
        // Reload once the ad manager flag is set
        activity.lifecycleScope.launch {
            // No timeout here: if initFailed never becomes true, this loop keeps polling every
            // loopDelayMs until the activity is destroyed.
            while (true) {
                if (AdManager.initFailed) break
                kotlinx.coroutines.delay(loopDelayMs)
            }
            // With initFallback true, the loader from the first coroutine is replaced and loads
            // again; the caller's onLoaded stays with the first loader.
            load(activity, AdManager.initFallback, null)
        }
    }

    /**
     * The lock stops concurrent calls from each creating a loader; restoreState true replaces an
     * existing loader.
     */
    fun load(activity: ComponentActivity, restoreState: Boolean, callback: ((Boolean) -> Unit)?) {
        synchronized(this) {
            if (loadedAd == null || restoreState) {
                loadedAd = InterstitialAdLoader(getAdUnitId())
            }
            // The load runs on the main thread within the activity's lifecycle scope, so
            // destroying the activity cancels it.
            activity.lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // The field is read when the coroutine runs, so a loader swapped in meanwhile
                    // gets this callback.
                    loadedAd?.loadAds(activity, CloseCallback(callback, 1))
                }
            }
        }
    }

    /**
     * A request event is always logged first; onClose gets false if nothing is loaded, the ad unit
     * is unknown or no candidate wins.
     */
    open fun show(
        activity: ComponentActivity,
        sceneAlias: String,
        enabledByDefault: Boolean,
        onClose: (Boolean) -> Unit
    ) {
        val requestBundle = Bundle()
        requestBundle.putString("scene_alias", sceneAlias)
        requestBundle.putString("ad_type_alias", "Interstitial")
        requestBundle.putInt("ad_type", 4)
        requestBundle.putInt("code", 0)
        AppLog.logEvent("adRequest", requestBundle)

        // Read once into a local, so a concurrent replacement does not change the loader this show
        // uses.
        val ad = loadedAd
        // No loader yet: start one for later calls and fail this show at once.
        if (ad == null) {
            load(activity, NoOpBoolCallback.INSTANCE)
            onClose(false)
            return
        }

        val wrappedCallback = CloseCallback(onClose, 0)
        // Looked up by the loader's own unitId in the current store JSON, so a config reload takes
        // effect on the next show.
        val adUnit = AdConfigStore.findAdUnit(ad.unitId)
        if (adUnit != null) {
            // Example: "strategy": 3 goes to AdCandidateUtil.pickAnyWinner, while 0 or a missing
            // key (which optInt reads as 0) gives no winner.
            val strategy = adUnit.strategy()
            val activeCandidates = AdCandidateUtil.filterActive(ad.candidates)
            // Strategies 1 to 3 choose among active candidates; any other value gives no winner.
            val winner = when (strategy) {
                1 -> ad.pickWinner(activeCandidates)
                2 -> ad.pickBidWinner(activeCandidates)
                3 -> AdCandidateUtil.pickAnyWinner(activeCandidates)
                else -> null
            }
            if (winner != null) {
                val state = AdNetworkInfo.formatOf(winner.format)
                val builder = AdEventBundle.AdEventBundleBuilder().apply {
                    adId = winner.adId
                    adType = AdNetworkInfo.adTypeOf(state)
                    adTypeAlias = AdNetworkInfo.adTypeAliasOf(state)
                    // Mediation 2 is reported as MAX, every other value as ADMOB.
                    medSource = if (winner.mediation == 2) "MAX" else "ADMOB"
                    this.sceneAlias = sceneAlias
                    ggFillRevenue = winner.fillRevenue
                }
                val bidBundle = AdEventBundle(builder).toBundle()
                Analytics.logEvent("bidWin", bidBundle)
                // The adapter now owns the outcome, and its own checks may still report false
                // through the wrapper.
                winner.adapter.show(activity, sceneAlias, enabledByDefault, wrappedCallback)
            } else {
                // No winner: refill without a callback, then report failure.
                ad.loadAds(activity, null)
                wrappedCallback.notifyClosed(false)
            }
        } else {
            // A unit missing from the config fails the show without starting a refill, unlike the
            // no-winner branch.
            wrappedCallback.notifyClosed(false)
        }
    }
}
