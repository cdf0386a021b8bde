/*
 * Runs the app from its launcher screen to the screen after splash and prints what that screen
 * shows; it asserts nothing, so it fails only on a crash.
 */
package com.lorvidor.banbanmod

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host, Robolectric: App from the manifest, the launcher activity, the splash run out;
 * prints which screen shows and its visible texts. `mvn test -Dtest=AppLauncher`
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val splash = Screens.launch()
        println("Started ${splash.javaClass.simpleName}")
        // idle(9) runs the splash countdown out before the next screen is read.
        Screens.idle(9)
        val screen = Screens.next()
        println("Showing ${screen.javaClass.simpleName}: ${Screens.visibleTexts(screen.window.decorView)}")
    }
}
