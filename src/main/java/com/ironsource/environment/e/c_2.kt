/*
 * Offers a main-thread Handler, one started background HandlerThread and a factory for fixed-size
 * thread pools. b posts to the main thread and c to the background thread, both with zero delay.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object c_2 {

    @JvmField
    val b = Handler(Looper.getMainLooper())

    @JvmField
    val c: b_2 = b_2("background").apply {
        start()
        a()
    }

    @JvmStatic
    fun a(): ThreadPoolExecutor {
        // Core and maximum sizes are equal, so 8 processors give exactly 8 threads. The unbounded
        // queue makes extra tasks wait instead of adding threads, and a keep-alive of
        // Long.MAX_VALUE nanoseconds keeps idle threads. Each call builds a new pool.
        val poolSize = Runtime.getRuntime().availableProcessors()

        val poolSizeMax = Runtime.getRuntime().availableProcessors()

        val keepAliveTimeInNanos = Long.MAX_VALUE

        val workQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue()

        return ThreadPoolExecutor(poolSize, poolSizeMax, keepAliveTimeInNanos, TimeUnit.NANOSECONDS, workQueue)
    }

    fun b(action: Runnable) {
        a(action, 0L)
    }

    fun c(action: Runnable) {
        b(action, 0L)
    }

    @JvmStatic
    fun a(action: Runnable) {
       // Only cancels runnables pending on the main-thread Handler, not those posted to the
       // background thread.
       b.removeCallbacks(action)
    }

    @JvmStatic
    fun b(action: Runnable, delayMs: Long) {
        c.a(action, delayMs)
    }

    @JvmStatic
    fun a(action: Runnable, delayMs: Long) {
        b.postDelayed(action, delayMs)
    }
}
