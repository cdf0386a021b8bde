/*
 * Checks the state that App.onCreate leaves behind. StartTest reads the settings store, analytics,
 * ad manager and ad limit set at start, then launches the splash and checks that the activity
 * tracker counts it. SettingsTest writes three settings, runs onCreate again to get a new store,
 * and reads the settings back.
 */
package com.lorvidor.banbanmod

import ad.sdk.AdDisplayLimiter
import ad.sdk.AdManager
import analytics.Analytics
import app.mods.ActivityState
import kv.FallbackKvStore
import kv.KvSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One test: App's init-once guards make only the first test of a class see a fresh start. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Launching the splash must leave it as the only active activity and as the current one.
     */
    @Test
    fun appSetsUpStoreSdksLimitsAndTracker() {
        assertTrue(KvSetting.store is FallbackKvStore)
        assertTrue(Analytics.initialized.get())
        assertSame(Screens.app, AdManager.application)
        assertEquals("", AdManager.config.defaultConfig)
        assertEquals(2000, AdDisplayLimiter.showCountLimit)
        val splash = Screens.launch()
        assertEquals(1, ActivityState.activeCount.get())
        assertSame(splash, ActivityState.currentActivity!!.get())
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun settingsKeepTheirDefaultsAndPersistOverARestart() {
        var flag by KvSetting("test_flag", false)
        var on by KvSetting("test_on", true)
        var name by KvSetting("test_name", "none")
        assertFalse(flag)
        assertTrue(on)
        assertEquals("none", name)
        flag = true
        on = false
        name = "melon"
        val before = KvSetting.store
        Screens.app.onCreate()
        assertNotSame(before, KvSetting.store)
        // The defaults would give false, true and none, so reading true, false and melon through
        // the new store shows the values were persisted.
        val flagAgain by KvSetting("test_flag", false)
        val onAgain by KvSetting("test_on", true)
        val nameAgain by KvSetting("test_name", "none")
        assertTrue(flagAgain)
        assertFalse(onAgain)
        assertEquals("melon", nameAgain)
    }
}
