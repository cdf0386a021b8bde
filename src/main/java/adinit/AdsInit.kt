/*
 * Atomic, so compareAndSet(false, true) lets one caller win the setup.
 */
package adinit

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Guards the one-time ad SDK setup in App.onCreate.
 */
object AdsInit {
    val initialized = AtomicBoolean(false)
}
