/*
 * Walks the app's screens under Robolectric: each test launches through Screens, clicks views and
 * checks the intents the app recorded, reading them with nextIntent. Time moves only through
 * Screens.idle or the splash test's frames, so each click is followed by an idle before its
 * effects are read.
 */
package com.lorvidor.banbanmod

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.EventAction
import app.picker.AppPickerAdapter
import analytics.EventCollector
import com.event.sdk.model.AppEvent
import com.event.sdk.utils.EventHelper
import com.blankj.utilcode.util.Utils
import com.google.android.material.tabs.TabLayout
import com.lorvidor.banbanmod.ui.list.DetailActivity
import com.lorvidor.banbanmod.ui.list.ListActivity
import com.lorvidor.banbanmod.ui.main.MainActivity
import com.lorvidor.banbanmod.ui.more.MoreActivity
import com.lorvidor.banbanmod.ui.splash.SplashActivity
import com.lorvidor.banbanmod.widget.ProgressBarView
import covers.CoverListFragment
import com.lorvidor.banbanmod.ui.splash.ProgressRunner
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    // blankj's Utils keeps the first test's App; ActivityUtils starts screens through it.
    @Before
    fun pointUtilsAtThisApp() = Utils.init(Screens.app)

    /**
     * The one-second idle lets work that the click posted to the main looper run before the caller
     * reads the next intent.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        Screens.idle(1)
    }

    /**
     * Removes the intent it returns and gives null when none is left, in which case the callers'
     * !! throws.
     */
    private fun nextIntent(): Intent = shadowOf(Screens.app).nextStartedActivity

    private fun clickItem(list: RecyclerView, position: Int) {
        // A holder exists only for a laid-out position, so without the scroll and the idle the !!
        // below throws for items off screen.
        list.scrollToPosition(position)
        Screens.idle(1)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun splashShowsProgressIgnoresBackThenOpensMain() {
        // A frame each time the clock moves (else Robolectric plays the whole animation at once): move it in 0.1 s steps.
        ShadowChoreographer.setPaused(true)
        fun frames(seconds: Int) = repeat(seconds * 10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val splash = Screens.launch()
        assertTrue(splash is SplashActivity)
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        val bar = splash.findViewById<ProgressBarView>(R.id.progress_bar)
        frames(4)
        // The bounds are strict: 4 of the 9 seconds in, the bar has left its start but not reached
        // its end.
        assertTrue(bar.progress > bar.startOffset && bar.progress < bar.lineEnd)
        // A full press is sent because Activity handles back at key up, after the key down.
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        frames(5)
        assertEquals(bar.lineEnd, bar.progress, 0.01f)
        assertEquals(MainActivity::class.java.name, nextIntent().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashWithAnimationsOffLeavesTheBarToProgressRunner() {
        // Written before launch, so the splash sees a zero animator scale when it sets up its bar.
        Settings.Global.putFloat(Screens.app.contentResolver, "animator_duration_scale", 0f)
        val splash = Screens.launch()
        val bar = splash.findViewById<ProgressBarView>(R.id.progress_bar)
        assertFalse(bar.animator!!.isStarted)
        // The runner Splash started sleeps in real time; run one of our own on a fresh bar, to its end.
        val own = LayoutInflater.from(splash).inflate(R.layout.activity_splash, null)
            .findViewById<ProgressBarView>(R.id.progress_bar)
        var done = false
        // run() is called on the test thread, not a new one, so the runner has finished before the
        // asserts; done gets the Boolean that its callback passes.
        ProgressRunner(own, { done = it }, Ref.FloatRef(), 100).run()
        assertEquals(own.lineEnd, own.progress, 0.01f)
        assertTrue(done)
    }

    @Test
    fun mainButtonsLogClicksAndOpenListOrMore() {
        val main = Screens.launchToMain()
        val sent = mutableListOf<AppEvent>()
        // The sink keeps every AppEvent in sent and drops all other events.
        EventHelper.action = EventAction { events, _ -> events.filterIsInstance<AppEvent>().forEach { sent += it } }
        val opened = listOf(R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4).map {
            click(main, it)
            nextIntent().component!!.className
        }
        assertEquals(listOf(ListActivity::class.java.name, ListActivity::class.java.name,
            ListActivity::class.java.name, MoreActivity::class.java.name), opened)
        // Flushes, then waits up to 5 seconds for a no-op task queued behind the flush on the
        // collector's executor; a timeout throws.
        EventHelper.flush()
        EventCollector.getInstance().executor.submit {}.get(5, TimeUnit.SECONDS)
        EventHelper.action = null
        // Only MainPageClick events count, and their from_source values follow click order: main1
        // for tv_1 through main4 for tv_4.
        assertEquals(listOf("main1", "main2", "main3", "main4"),
            sent.filter { it.event == "MainPageClick" }.map { it.data["from_source"] })
    }

    @Test
    fun listPagesSliceSortedCoversAndTapOpensDetail() {
        click(Screens.launchToMain(), R.id.tv_1)
        val list = Screens.next() as FragmentActivity
        val tabs = list.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(4, tabs.tabCount)
        // Lets the pager attach its first page before page(0) looks it up.
        Screens.idle(1)
        // Finds a page by the tag f plus its index; a page not created yet is null and fails the
        // cast.
        fun page(i: Int) = list.supportFragmentManager.findFragmentByTag("f$i") as CoverListFragment
        val covers = (1..6).map { "banban_$it.webp" }
        assertEquals(covers, page(0).adapter.data)
        // Position 2 is the third item, so the detail intent carries banban_3.webp.
        clickItem(page(0).vb.rvList, 2)
        var open = nextIntent()
        assertEquals(DetailActivity::class.java.name, open.component!!.className)
        assertEquals("banban_3.webp", open.getStringExtra("cover_name"))
        // Selecting the fourth tab and idling creates page 3, which holds banban_5 and banban_6,
        // so its position 1 is banban_6.
        tabs.getTabAt(3)!!.select()
        Screens.idle(1)
        assertEquals(covers.subList(4, 6), page(3).adapter.data)
        clickItem(page(3).vb.rvList, 1)
        open = nextIntent()
        assertEquals("banban_6.webp", open.getStringExtra("cover_name"))
        assertTrue(Screens.start(open) is DetailActivity)
    }

    @Test
    fun moreListsAppsOpensStorePagesBackAndStart() {
        click(Screens.launchToMain(), R.id.tv_4)
        val more = Screens.next()
        assertTrue(more is MoreActivity)
        assertTrue("Back" in Screens.visibleTexts(more.window.decorView))
        val apps = more.findViewById<RecyclerView>(R.id.rv_list)
        Screens.idle(1)
        assertEquals(4, apps.adapter!!.itemCount)
        clickItem(apps, 2)
        val store = nextIntent()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The expected store URIs are built from the adapter's own package names.
        val packages = (apps.adapter as AppPickerAdapter).packageNames
        assertEquals("market://details?id=${packages[2]}", store.dataString)
        // No store app: the web page instead.
        shadowOf(Screens.app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packages[0]}"))
        shadowOf(Screens.app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo() })
        clickItem(apps, 0)
        assertEquals(web.dataString, nextIntent().dataString)
        click(more, R.id.tv_start)
        assertEquals(ListActivity::class.java.name, nextIntent().component!!.className)
        click(more, R.id.iv_back)
        assertTrue(more.isFinishing)
    }
}
