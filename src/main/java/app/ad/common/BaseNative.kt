/*
 * Keeps one native ad loader per instance and shows its ads in a caller's container. load creates
 * the loader under a lock and starts its load on the main thread. show logs a request and sets the
 * container's visibility. When no loader exists yet, it starts loads and reports failure.
 * Otherwise it picks a ready candidate by the unit's strategy, logs a bid win and has that
 * candidate's adapter draw into the container.
 */
package app.ad.common

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import ad.sdk.AdConfigStore
import ad.sdk.AdEventBundle
import ad.sdk.AdManager
import ads.TaggedCallback
import ads.max.SdkHolder
import analytics.Analytics
import app.mods.ActivityState
import loader.AdCandidateUtil
import loader.NativeAdLoader
import network.AdNetworkInfo
import util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseNative {

    /**
     * Null until the first load; show reads it once and treats null as nothing loaded yet.
     */
    private var loadedAd: NativeAdLoader? = null

    fun load(
        activity: ComponentActivity,
        reload: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        synchronized(this) {
            // reload true replaces an existing loader; the lock only guards this creation step.
            if (loadedAd == null || reload) {
                loadedAd = NativeAdLoader()
            }
            activity.lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // The field is read when the coroutine runs, outside the lock, not at launch,
                    // so a reload in between makes the newer loader do this load.
                    loadedAd?.loadAds(activity, CloseCallback(callback, 2))
                }
            }
        }
    }

    // Polls every second until the ad manager flag is set, then reloads
    fun loadWithConfig(activity: ComponentActivity) {
        // Each check schedules a new coroutine one second later in the activity's lifecycle
        // scope, so destroying the activity ends the wait.
        activity.lifecycleScope.launch {
            delay(1000L)
            // Once initFailed is seen, initFallback decides whether the loader is replaced, and no
            // callback waits on this load.
            if (AdManager.initFailed) {
                load(activity, AdManager.initFallback, null)
            } else {
                loadWithConfig(activity)
            }
        }
    }

    fun show(
        sceneAlias: String,
        container: FrameLayout,
        contentId: Int,
        callback: IgnoreNativeShowCallback
    ) {
        // The request event is logged on every call, before any check, so failed shows are counted
        // as requests too.
        val requestBundle = Bundle()
        requestBundle.putString("scene_alias", sceneAlias)
        requestBundle.putString("ad_type_alias", "Native")
        requestBundle.putInt("ad_type", 2)
        requestBundle.putInt("code", 0)
        AppLog.logEvent("adRequest", requestBundle)

        val prefs = AdManager.prefs()
        // Preference xss true hides the container; a missing loader below hides it regardless.
        val disabled = prefs.getBoolean("xss", false)
        if (disabled) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
        }

        // A local copy, so the null check below still holds if load replaces the field meanwhile.
        val loader = loadedAd
        if (loader == null) {
            // With no current activity nothing loads, but the container is still hidden and the
            // callback told.
            val activeActivity = ActivityState.currentActivity?.get()
            if (activeActivity is ComponentActivity) {
                val noOpCallback = NoOpBoolCallback.INSTANCE
                // Waits for the SDK without a timeout; the activity's scope ends the wait if it is
                // destroyed.
                if (!SdkHolder.enabled) {
                    activeActivity.lifecycleScope.launch {
                        while (!SdkHolder.enabled) {
                            delay(1000L)
                        }
                        load(activeActivity, false, noOpCallback)
                    }
                } else {
                    load(activeActivity, false, noOpCallback)
                }

                // A second load starts at once if initFailed is set, otherwise once polling sees
                // it set.
                if (AdManager.initFailed) {
                    load(activeActivity, AdManager.initFallback, null)
                } else {
                    loadWithConfig(activeActivity)
                }
            }
            // This call still fails; the loads above only serve later calls.
            container.visibility = View.GONE
            callback.onShowResult(false)
            return
        }

        // From here on every result, shown or not, goes through innerCallback instead of callback
        // directly.
        val innerCallback = TaggedCallback(container, callback, 17)
        val adUnit = AdConfigStore.findAdUnit(loader.unitId)
        if (adUnit != null) {
            val strategy = adUnit.strategy()
            // Only ready candidates compete; with none ready every strategy yields null and the
            // refill branch runs.
            val activeCandidates = AdCandidateUtil.filterActive(loader.candidates)
            // Example with ready A (fillRevenue 0.5) then B (1.2) in config order: strategy 1
            // picks A, 2 picks B, 3 either at random; any other strategy value gives null.
            val winner = when (strategy) {
                1 -> loader.pickWinner(activeCandidates)
                2 -> loader.pickBidWinner(activeCandidates)
                3 -> AdCandidateUtil.pickAnyWinner(activeCandidates)
                else -> null
            }
            if (winner != null) {
                // An unknown format gives index -1, so the event carries adType 0 and a null
                // alias.
                val state = AdNetworkInfo.formatOf(winner.format)
                val builder = AdEventBundle.AdEventBundleBuilder().apply {
                    adId = winner.adId
                    adType = AdNetworkInfo.adTypeOf(state)
                    adTypeAlias = AdNetworkInfo.adTypeAliasOf(state)
                    medSource = if (winner.mediation == 2) "MAX" else "ADMOB"
                    this.sceneAlias = sceneAlias
                    ggFillRevenue = winner.fillRevenue
                }
                val bidBundle = AdEventBundle(builder).toBundle()
                Analytics.logEvent("bidWin", bidBundle)
                winner.adapter.show(contentId, sceneAlias, true, container, innerCallback)
            } else {
                // The refill needs a tracked activity; without one nothing reloads, but failure is
                // still reported.
                val tracker = ActivityState.currentActivity?.get()
                if (tracker != null) {
                    // The refill has no callback, so nothing waits on it; it only readies
                    // candidates for a later show.
                    loader.loadAds(tracker, null)
                }
                innerCallback.onShowResult(false)
            }
        } else {
            innerCallback.onShowResult(false)
        }
    }
}
