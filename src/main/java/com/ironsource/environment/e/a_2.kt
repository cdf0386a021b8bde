/*
 * Holds one main-thread Handler and two started HandlerThreads, and posts runnables to each with
 * zero delay.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

object a_2 {

    @JvmField
    val b = Handler(Looper.getMainLooper())

    @JvmField
    val c: b_2 = b_2("isadplayer-background").apply {
        // start must run before a(), because the thread's looper exists only once the thread runs,
        // and a() builds the Handler that b and c post through.
        start()
        a()
    }

    @JvmField
    val d: b_2 = b_2("isadplayer-publisher-callbacks").apply {
        start()
        a()
    }

    @JvmStatic
    fun a(): Looper = c.looper

    fun b(action: Runnable) {
        c.a(action, 0L)
    }

    fun c(action: Runnable) {
        d.a(action, 0L)
    }

    fun a(action: Runnable) {
        b.postDelayed(action, 0L)
    }

}
