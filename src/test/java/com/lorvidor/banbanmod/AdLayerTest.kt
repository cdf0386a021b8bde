/*
 * Robolectric tests that drive the ad layer through real screens and through direct adapter calls.
 * They assert on the dialogs shown, the screens opened and the analytics events uploaded. Ads
 * applies a JSON config, waits for MAX to start and replaces the event uploader with one that
 * keeps every batch, so events and ids can read adLoad, adFill, bidWin, adShow and adRevenue data
 * after a flush. config builds that JSON with the four units the screens use, and the inter and
 * native units can be switched to MAX.
 */
package com.lorvidor.banbanmod

import ad.sdk.AdConfigStore
import ad.sdk.AdDisplayLimiter
import ads.ConfigLoader
import ads.InterstitialAdWrapper
import ads.AdMobAppOpen
import ads.NativeAdWrapper
import ads.TaggedCallback
import ads.max.MaxInterstitialAdapter
import ads.max.MaxNativeAdapter
import app.ad.common.CloseCallback
import app.ad.common.IgnoreNativeShowCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import ads.max.SdkHolder
import analytics.EventAction
import analytics.EventCollector
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.ad.common.AdmobOpenAdType
import app.ad.common.InterOpenAdType
import app.ad.common.InterstitialController
import com.event.sdk.model.AppEvent
import com.event.sdk.utils.EventHelper
import com.lorvidor.banbanmod.ui.list.DetailActivity
import com.lorvidor.banbanmod.ui.list.ListActivity
import com.lorvidor.banbanmod.ui.main.MainActivity
import com.lorvidor.banbanmod.ui.more.MoreActivity
import loader.AdCandidateUtil
import loader.InterstitialAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Collections
import java.util.concurrent.TimeUnit

/** The test config: the four units the app uses; [inter] and [native] are the mediations of those units (2 = MAX). */
private fun config(inter: Int = 1, switches: String = "", native: Int = 1) = """{$switches"inter_imp_interval":2,"ad_units":{
 "inter":{"strategy":1,"ads":[{"adId":"inter-1","format":4,"mediation":$inter}]},
 "inter_open":{"strategy":1,"ads":[{"adId":"inter-open-1","format":4,"mediation":1}]},
 "admob_open":{"strategy":1,"ads":[{"adId":"open-1","format":3,"mediation":1}]},
 "native":{"strategy":1,"ads":[{"adId":"native-1","format":2,"mediation":$native}]}}}"""

/** Applies [json], waits for the MAX init that App started, and collects what EventHelper uploads. */
private class Ads(json: String) {
    /**
     * The list is synchronized because batches may arrive on another thread while the test reads
     * them; the filter in events also holds its lock while it iterates.
     */
    private val sent = Collections.synchronizedList(ArrayList<AppEvent>())

    init {
        // Replaces the uploader: every batch is kept and answered as a success, so no server is
        // needed.
        EventHelper.action = EventAction { events, done ->
            @Suppress("UNCHECKED_CAST")
            sent.addAll(events as List<AppEvent>)
            done.onResult(true)
        }
        ConfigLoader.load(json)
        // Polls for up to 5 s, running the main looper each round so callbacks posted there can
        // complete, while the sleep gives background threads time to work.
        val end = System.currentTimeMillis() + 5000
        while (!SdkHolder.enabled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails here, rather than in a later assertion, when MAX never became enabled.
        assertTrue(SdkHolder.enabled)
    }

    /** Flushes the event queue and returns the data of every [name] event sent so far. */
    fun events(name: String): List<Map<String, Any?>> {
        // The flush only hands work to the collector's executor; waiting on an empty task
        // submitted after it lets that work run first.
        EventHelper.flush()
        EventCollector.getInstance().executor.submit {}.get(5, TimeUnit.SECONDS)
        // The data map of each matching event is returned, so callers can read fields such as
        // ad_id and scene_alias.
        return synchronized(sent) { sent.filter { it.event == name }.map { it.data } }
    }

    fun ids(name: String) = events(name).map { it["ad_id"] }
}

/**
 * Takes the next started activity off the app's list, so each call sees a new start; null means no
 * screen was opened since the last call.
 */
private fun opened(): String? = shadowOf(Screens.app).nextStartedActivity?.component?.className

/** The ad layer: preload at Splash, the gated interstitial on Main, the native ad, the display limit. */
@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    @Test
    fun splashPreloadsThenMainShowsGatedInterstitialAndNativeUntilTheLimit() {
        // inter = 2 puts the inter unit on MAX, while the other units stay on mediation 1.
        val ads = Ads(config(inter = 2))
        // With a limit of 1, the single gated interstitial show uses up the limit.
        AdDisplayLimiter.showCountLimit = 1
        Screens.launch()
        Screens.idle(4) // loads fill, the inter_open ad shows after its 2.5 s loading dialog and closes
        val main = Screens.next() as MainActivity
        val flAd = main.findViewById<FrameLayout>(R.id.fl_ad)
        assertEquals(View.VISIBLE, flAd.visibility)
        // The native ad was already rendered into fl_ad when Main started.
        assertNotNull(flAd.findViewById(R.id.nativeAdView))

        // Returns the first dialog that the tap on tv_1 shows, or null when the tap opens the list
        // without an ad.
        fun click(): Dialog? {
            val before = ShadowDialog.getShownDialogs().size
            main.findViewById<View>(R.id.tv_1).performClick()
            return ShadowDialog.getShownDialogs().drop(before).firstOrNull()
        }
        repeat(2) { // inter_imp_interval 2: no ad, the list opens at once
            assertNull(click())
            assertEquals(ListActivity::class.java.name, opened())
        }
        // On the third tap the interval of 2 has passed, so the loading dialog shows and the list
        // waits for the ad.
        val dialog = click()!!
        assertTrue(dialog.isShowing)
        assertNull(opened())
        // After 3 s the dialog has been closed before the ad showed, and the list opens once the
        // ad closes.
        Screens.idle(3)
        assertFalse(dialog.isShowing)
        assertEquals(ListActivity::class.java.name, opened())
        repeat(3) { // showCountLimit 1 reached: nothing reloads, so the next gated show answers false
            assertNull(click())
            assertEquals(ListActivity::class.java.name, opened())
        }

        val units = listOf("inter-open-1", "inter-1", "open-1", "native-1")
        val loads = ads.ids("adLoad")
        val fills = ads.ids("adFill")
        assertTrue(loads.containsAll(units) && fills.containsAll(units))
        // The six taps after the show trigger no second load of inter-1.
        assertEquals(1, loads.count { it == "inter-1" })
        // Each scene that showed an ad reports which candidate won it.
        assertEquals(
            setOf("inter_open", "inter_maiin_start", "native_main"),
            ads.events("bidWin").map { it["scene_alias"] }.toSet()
        )
        // Order matters here: the inter_open show at Splash comes before the one on Main. The
        // native show is left out because it was checked above.
        assertEquals(
            listOf("inter-open-1" to "inter_open", "inter-1" to "inter_maiin_start"),
            ads.events("adShow").filter { it["ad_id"] != "native-1" }.map { it["ad_id"] to it["scene_alias"] }
        )
        // Both interstitial shows report paid revenue.
        assertTrue(ads.ids("adRevenue").containsAll(listOf("inter-open-1", "inter-1")))
    }
}

/** Through MAX: Main's native ad renders its views into fl_ad. */
@RunWith(RobolectricTestRunner::class)
class MaxNativeAdTest {
    @Test
    fun maxNativeAdFillsFlAdWithItsViews() {
        // native = 2 routes the native unit through MAX.
        Ads(config(native = 2))
        val flAd = Screens.launchToMain().findViewById<FrameLayout>(R.id.fl_ad)
        // The title, body and call-to-action views appear in fl_ad only once the ad has been
        // rendered there.
        for (id in listOf(R.id.title_text_view, R.id.body_text_view, R.id.cta_button)) assertNotNull(flAd.findViewById(id))
    }
}

/** The ad layer with the app's own blank default config: every show answers false and the app goes on; blank changes nothing. */
@RunWith(RobolectricTestRunner::class)
class AdBlankConfigTest {
    @Test
    fun blankConfigAnswersFalseAndTheAppGoesOn() {
        // There is no Ads(...) here, so the app runs on its own default config.
        val main = Screens.launchToMain() as MainActivity
        // With no native ad, the container stays hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fl_ad).visibility)
        val answers = ArrayList<Boolean>()
        // Three interstitial shows, one inter_open show and one app-open show give five answers,
        // all false, and none of them opens a loading dialog.
        repeat(3) { InterstitialController.show(main, "inter_maiin_start", true) { answers += it } }
        InterOpenAdType.show(main, "inter_open", true) { answers += it }
        AdmobOpenAdType.show(main, "inter_bg", true) { answers += it }
        // Lets any delayed answers arrive before they are checked.
        Screens.idle(3)
        assertEquals(List(5) { false }, answers)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        // The gate answered false, yet the tap still opens the list.
        main.findViewById<View>(R.id.tv_1).performClick()
        assertEquals(ListActivity::class.java.name, opened())
        // A blank config handed in later leaves the saved one in place.
        ConfigLoader.load(config())
        ConfigLoader.load(" ")
        assertNotNull(AdConfigStore.findAdUnit("inter"))
    }
}

/** The app-open ad on return to the foreground; the inter_bg switch turns it off. */
@RunWith(RobolectricTestRunner::class)
class AppOpenForegroundTest {
    /**
     * The controller of the screen in front, which go and backgroundAndBack pause and stop.
     */
    private var shown: ActivityController<out Activity>? = null

    /** Opens [intent] the way the system does: the shown screen pauses, the new one resumes, the old one stops. */
    private fun go(intent: Intent): Activity {
        shown?.pause()
        @Suppress("UNCHECKED_CAST")
        val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        shown?.stop()
        shown = next
        return next.get()
    }

    /**
     * Stopping the only shown screen puts the app in the background; restarting it brings the app
     * back, which is when the app-open ad shows.
     */
    private fun backgroundAndBack() {
        shown!!.pause().stop()
        Screens.idle(1)
        shown!!.restart().resume()
        Screens.idle(3) // the loading dialog, then the ad
    }

    @Test
    fun appOpenShowsOnReturnToTheForeground() {
        // Starts ProcessLifecycleOwner, which reports the whole app going to the background and
        // back; without it, no return to the foreground is seen.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val ads = Ads(config())
        val app = Screens.app
        // Counts only open-1 shows in the inter_bg scene.
        fun appOpens() = ads.events("adShow").count { it["scene_alias"] == "inter_bg" && it["ad_id"] == "open-1" }
        go(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Runs the splash out until it starts Main.
        Screens.idle(9)
        val main = go(shadowOf(app).nextStartedActivity)
        assertTrue(main is MainActivity)
        // Reaching Main from launch is not a return, so nothing has shown yet.
        assertEquals(0, appOpens())
        backgroundAndBack()
        assertEquals(1, appOpens())

        main.findViewById<View>(R.id.tv_1).performClick()
        assertTrue(go(shadowOf(app).nextStartedActivity) is ListActivity)
        // List, then Detail, then More are each sent to the background and back, and the count
        // rises by one each time: 2, 3, 4.
        backgroundAndBack()
        assertEquals(2, appOpens())
        go(Intent(app, DetailActivity::class.java).putExtra("cover_name", "banban_1.webp"))
        backgroundAndBack()
        assertEquals(3, appOpens())
        go(Intent(app, MoreActivity::class.java))
        backgroundAndBack()
        assertEquals(4, appOpens())

        // A fresh config with inter_bg set to false turns the ad off, so the count stays at 4.
        ConfigLoader.load(config(switches = "\"inter_bg\":false,"))
        backgroundAndBack()
        assertEquals(4, appOpens())
    }
}

/** The rule under every show: the winner is chosen among the ready ads by the unit's strategy. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    @Test
    fun winnerIsChosenAmongReadyAdsByStrategy() {
        ConfigLoader.load("""{"ad_units":{"u":{"ads":[{"adId":"a","format":4},{"adId":"b","format":4},{"adId":"c","format":4}]}}}""")
        val loader = InterstitialAdLoader("u")
        // With a null callback, nothing waits on the result.
        loader.loadAds(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
        shadowOf(Looper.getMainLooper()).idle()
        // The candidates are in config order: a, b, c.
        val (a, b, c) = loader.candidates.map { it.adapter as InterstitialAdWrapper }
        // Dropping a's loaded ad makes a not ready.
        a.interstitialAd = null
        // The revenues are set by hand so the bid choice is known: c at 0.3 beats b at 0.1.
        b.revenue = 0.1
        c.revenue = 0.3
        val ready = AdCandidateUtil.filterActive(loader.candidates)
        assertEquals(listOf("b", "c"), ready.map { it.adId })
        assertEquals("b", loader.pickWinner(ready)?.adId) // 1: first ready in config order
        assertEquals("c", loader.pickBidWinner(ready)?.adId) // 2: highest fill revenue
        repeat(10) { assertTrue(AdCandidateUtil.pickAnyWinner(ready)?.adId in listOf("b", "c")) } // 3
    }
}

/** The adapters' own rules: one load in flight, fill times, what a MAX native show reports and releases. */
@RunWith(RobolectricTestRunner::class)
class AdAdapterRulesTest {
    private val app get() = Screens.app
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aLoadInFlightKeepsItsCallerAndALoadRefusedMeanwhileHearsFalse() {
        Ads(config())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One load function per adapter type (native, MAX native, interstitial and app-open), each
        // bound to a fresh adapter and the activity.
        val loads = listOf<(CloseCallback) -> Unit>(
            NativeAdWrapper("n-1", 2).let { ad -> { ad.load(activity, it) } },
            MaxNativeAdapter("n-2", 2).let { ad -> { ad.load(activity, it) } },
            InterstitialAdWrapper("i-1", R.layout.dialog_ad_loading, 4).let { ad -> { ad.load(activity, it) } },
            AdMobAppOpen("o-1", R.layout.dialog_ad_loading, 3).let { ad -> { ad.load(activity, it) } },
        )
        for (load in loads) {
            val heard = ArrayList<String>()
            // Two loads back to back on one adapter: the second is refused and answered false at
            // once, while the first keeps its callback and hears true when its load fills.
            load(CloseCallback({ heard += "first $it" }, 2))
            load(CloseCallback({ heard += "second $it" }, 2))
            idle()
            assertEquals(listOf("second false", "first true"), heard)
        }
    }

    @Test
    fun maxInterstitialFillTimeCountsFromItsOwnLoad() {
        val ads = Ads(config())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inter = MaxInterstitialAdapter("i-2", R.layout.dialog_ad_loading, 4)
        inter.load(activity, null)
        idle()
        Thread.sleep(1100)
        // A fill time counted from the first load would include the 1.1 s sleep; both fills read
        // 0, so each one counts from its own load.
        inter.load(activity, null)
        idle()
        assertEquals(listOf("0", "0"), ads.events("adFill").filter { it["ad_id"] == "i-2" }.map { it["load_time"].toString() })
    }

    @Test
    fun maxNativeShowReportsOnlyARenderedAdAndReleasesTheAdItReplaces() {
        Ads(config())
        val native = MaxNativeAdapter("n-3", 2)
        val destroyed = ArrayList<MaxAd?>()
        // A loader subclass that records destroy calls instead of releasing the ads, so the test
        // sees which ads were let go.
        native.loader = object : MaxNativeAdLoader("n-3", SdkHolder.sdk, app) {
            override fun destroy(ad: MaxAd?) { destroyed += ad }
        }
        /** Shows into a new container as the screens do; returns the container's visibility. */
        fun show(): Int {
            // A new container for each show, as each screen brings its own.
            val box = FrameLayout(app)
            native.show(R.layout.view_native_ad_small, "native_main", true, box, TaggedCallback(box, IgnoreNativeShowCallback(27), 17))
            return box.visibility
        }
        assertEquals(View.GONE, show()) // nothing loaded yet
        idle()
        // After idle an ad has filled; it is kept so its release can be checked.
        val first = native.loadedAd
        assertEquals(View.VISIBLE, show())
        idle()
        assertEquals(View.VISIBLE, show())
        // Only the first ad is destroyed, once a newer ad has taken its place.
        assertEquals(listOf(first), destroyed.filterNotNull())
    }
}
