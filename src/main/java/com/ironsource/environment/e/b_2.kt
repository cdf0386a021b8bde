/*
 * A HandlerThread whose Handler is created by a(); any post made before that call finds a null
 * Handler and is dropped.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.HandlerThread

class b_2(name: String) : HandlerThread(name) {

    @JvmField
    var b: Handler? = null

    fun a() {
        b = Handler(looper)
    }

    fun a(task: Runnable, delayMs: Long) {
        b?.postDelayed(task, delayMs)
    }

}
