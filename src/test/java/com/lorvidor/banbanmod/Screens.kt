/*
 * Starts the app's activities under Robolectric. launch builds the launcher activity, and next
 * builds the activity of an intent the app recorded with startActivity; both go through start.
 * Delayed work runs only when idle advances the main looper.
 */
package com.lorvidor.banbanmod

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts screens the way the system would under Robolectric: the launcher, then each intent an activity starts. */
object Screens {
    /**
     * Robolectric builds the application named in the manifest; this cast throws
     * ClassCastException if that class is not App.
     */
    val app: App get() = RuntimeEnvironment.getApplication() as App

    fun start(intent: Intent): Activity {
        // A null component throws at the !!, and setup() runs create, start, resume and visible
        // before the activity is returned.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The launcher activity of the app's own manifest. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The next activity that the app started, started in turn. */
    fun next(): Activity = start(shadowOf(app).nextStartedActivity)

    /** Splash, then its countdown runs out and Main opens. */
    fun launchToMain(): Activity {
        launch()
        // Nine seconds is enough for the splash bar to finish and open Main (see the splash test).
        idle(9)
        return next()
    }

    /**
     * A hidden view drops its whole subtree, and Buttons count because they are TextViews.
     */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
