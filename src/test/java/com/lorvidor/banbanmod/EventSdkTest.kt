/*
 * Robolectric tests that send the app's events to a local EventServer and read back each request.
 * withServer points the SDK at a fresh server and stops it after the body. named flattens the
 * events array of every request and picks events by name, and data reads a field of an event's
 * data as text. await polls a condition with a timeout, settle drains the session, collector and
 * upload executors, and stored reads the events the SDK keeps in filesDir/Events.
 */
package com.lorvidor.banbanmod

import analytics.Analytics
import analytics.EventCollector
import analytics.SessionManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import api.ApiClient
import com.blankj.utilcode.util.Utils
import com.event.sdk.model.AppEvent
import com.event.sdk.model.InitParams
import com.event.sdk.utils.EventHelper
import core.EventSdkSettings
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.EventServer
import java.io.File
import java.io.ObjectInputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The event SDK: App start, sessions from the launcher's screens, the 15 s timer, flush, failed upload and resend. */
@RunWith(RobolectricTestRunner::class)
class EventSdkTest {
    @Test
    fun eventsGoFromAppStartToTheServer() = withServer { server ->
        val app = Screens.app
        // Built and resumed the way the launcher would start it.
        val splash = controller(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Screens.idle(9) // the countdown opens Main
        // Pause before the next screen starts and stop after it, as the system orders these calls.
        splash.pause()
        val main = controller(shadowOf(app).nextStartedActivity)
        splash.stop() // the queue moves to the Events file
        // No flush: the 15 s timer sends the queue and the stored events.
        await(25) { listOf("AppInstall", "SessionStart", "SplashPageView", "MainPageView").all { server.named(it).isNotEmpty() } }

        main.get().findViewById<View>(R.id.tv_1).performClick()
        // Shortened so the session can end within the test.
        SessionManager.sessionTimeoutMs = 500
        main.pause() // nothing resumed: the session ends after the timeout
        // Flushes on every poll so that SessionEnd, queued once the timeout passes, gets uploaded.
        await { EventHelper.flush(); Thread.sleep(100); server.named("SessionEnd").isNotEmpty() }
        // The earlier tap on tv_1 was queued and reaches the server with these flushes.
        assertEquals("main1", server.named("MainPageClick").single().data("from_source"))
        val start = server.named("SessionStart").single()
        val end = server.named("SessionEnd").single()
        // Start and end share one session id, and the end names the screen the session ended on.
        assertEquals(start.data("session_id"), end.data("session_id"))
        assertEquals("MainActivity", end.data("screen_name"))
        assertEquals(1, server.named("AppInstall").single().getInt("cat"))

        // Back to the foreground: a new session; the change sends what was queued at once.
        Analytics.logEvent("Between", null)
        main.resume()
        settle()
        // Only one Between arrives: it left with the session change and was not sent again.
        assertEquals(1, server.named("Between").size)
        // The same session again: the click waits in the queue.
        val requests = server.received.size
        main.get().findViewById<View>(R.id.tv_2).performClick()
        settle()
        assertEquals(requests, server.received.size)

        // A failed upload keeps the events in the Events file; unblocking flushes them.
        server.status = 500
        EventHelper.flush()
        // The failed batch, including the tv_2 click, is written back to the Events file.
        await { stored().any { it.event == "MainPageClick" } }
        server.status = 200
        EventHelper.setBlocked(false)
        // Two clicks in total: main1 from before, and main2 resent now.
        await { server.named("MainPageClick").size == 2 }
        assertEquals("main2", server.named("MainPageClick").last().data("from_source"))
        val next = server.named("SessionStart").last()
        assertNotEquals(start.data("session_id"), next.data("session_id"))
        // The new session opened on a resume after a screen had already been seen, so it is
        // flagged as coming from the background.
        assertEquals(true, next.getJSONObject("data").getBoolean("is_resume_from_background"))

        // A later start queues no second AppInstall.
        EventHelper.init(InitParams.Builder().setBaseUrl(server.baseUrl()).build())
        EventHelper.flush()
        settle()
        assertEquals(1, server.named("AppInstall").size)
        // Every request carries the same svc value.
        assertTrue(server.received.all { it["svc"] == "11" })
    }
}

/** The event SDK rules: threshold, immediate upload, server down, flush once. No screen is started. */
@RunWith(RobolectricTestRunner::class)
class EventSdkRulesTest {
    @Test
    fun pastHundredEventsAreSentWithoutSessionOrFlush() = withServer { server ->
        EventHelper.flush()
        settle()
        // 102 events, with no session and no flush.
        repeat(102) { Analytics.logEvent("T$it", null) }
        await { server.named("T0").isNotEmpty() }
        // The 101st queued event sends the queue at once; the 102nd waits.
        val request = server.received.map(::events).first { list -> list.any { it.getString("event") == "T0" } }
        // (0..100) is 101 names, which is exactly the first batch.
        assertEquals((0..100).map { "T$it" }, request.map { it.getString("event") })
    }

    @Test
    fun syncEventIsSentAloneAndKeepsTheQueue() = withServer { server ->
        Analytics.logEvent("Queued", null)
        // true sends this event at once, in its own request.
        EventHelper.logEvent("Now", bundle("k", "v"), true)
        await { server.named("Now").isNotEmpty() }
        val request = server.received.map(::events).first { list -> list.any { it.getString("event") == "Now" } }
        assertEquals(listOf("Now"), request.map { it.getString("event") })
        // Bundle values arrive under data.
        assertEquals("v", request[0].data("k"))
        EventHelper.flush()
        // The event queued earlier is still sent on the next flush.
        await { server.named("Queued").isNotEmpty() }
    }

    @Test
    fun serverDownKeepsEventsWithTheirDataForTheNextFlush() {
        // Port 0 picks a free port; stopping the server at once leaves a base URL that nothing
        // answers.
        val down = EventServer(0)
        EventSdkSettings.baseUrl = down.baseUrl()
        down.stop()
        Analytics.logEvent("Offline", bundle("n", "7"))
        EventHelper.flush()
        await { stored().any { it.event == "Offline" } }
        // The bundle data is kept together with the stored event.
        assertEquals("7", stored().first { it.event == "Offline" }.data["n"])
        // A new server on a new URL receives the stored event on the next flush.
        withServer { server ->
            EventHelper.flush()
            await { server.named("Offline").isNotEmpty() }
            assertEquals("7", server.named("Offline").single().data("n"))
        }
    }

    @Test
    fun flushSendsEachEventOnceAndAnEmptyFlushSendsNothing() = withServer { server ->
        Analytics.logEvent("Once", null)
        EventHelper.flush()
        settle()
        assertEquals(1, server.named("Once").size)
        val requests = server.received.size
        // A second flush with nothing queued makes no request.
        EventHelper.flush()
        settle()
        assertEquals(requests, server.received.size)
    }
}

/**
 * Port 0 takes any free port, and the finally stops the server even when an assertion fails.
 */
private fun withServer(body: (EventServer) -> Unit) {
    val server = EventServer(0)
    try {
        EventSdkSettings.baseUrl = server.baseUrl()
        body(server)
    } finally {
        server.stop()
    }
}

/**
 * setup() runs create, start and resume.
 */
private fun controller(intent: Intent): ActivityController<Activity> {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup()
}

private fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }

/**
 * The events field of a request holds the batch as a JSON array string.
 */
private fun events(request: Map<String, String>): List<JSONObject> =
    JSONArray(request["events"]).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

private fun EventServer.named(name: String) = received.flatMap(::events).filter { it.getString("event") == name }

/**
 * toString lets numbers and booleans be compared as text.
 */
private fun JSONObject.data(key: String) = getJSONObject("data").get(key).toString()

/** The events in filesDir/Events, read without emptying it. */
@Suppress("UNCHECKED_CAST")
private fun stored(): List<AppEvent> = try {
    // Reads the serialized list without deleting the file; any failure, such as no file yet, gives
    // an empty list so await keeps polling.
    ObjectInputStream(File(Utils.getApp().filesDir, "Events").inputStream()).use { it.readObject() as List<AppEvent> }
} catch (e: Exception) {
    emptyList()
}

private fun await(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        // check throws IllegalStateException once the time is up, which fails the test.
        check(System.currentTimeMillis() < end) { "not done within $seconds s" }
        Thread.sleep(50)
    }
}

/** Waits until the session, event and upload executors have run everything handed to them so far. */
private fun settle() {
    // The executors are drained in this order, so work one executor passes on is already queued
    // when the next one is waited on.
    SessionManager.getInstance().executor.submit {}.get(10, TimeUnit.SECONDS)
    EventCollector.getInstance().executor.submit {}.get(10, TimeUnit.SECONDS)
    val uploaded = CountDownLatch(1)
    // When no ApiClient exists, there is nothing to wait for.
    ApiClient.instance?.executor?.execute { uploaded.countDown() } ?: uploaded.countDown()
    // Returns after 10 s even if the latch was never released.
    uploaded.await(10, TimeUnit.SECONDS)
}
