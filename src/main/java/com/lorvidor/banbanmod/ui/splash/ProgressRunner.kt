/*
 * Moves the bar from startOffset to lineEnd in 100 steps on its own thread, posting each redraw,
 * then calls listener with true.
 */
package com.lorvidor.banbanmod.ui.splash

import com.lorvidor.banbanmod.widget.ProgressBarView
import kotlin.jvm.internal.Ref

/** Drives the bar when system animations are off (scale 0), where the animator never starts. */
class ProgressRunner(
    private val view: ProgressBarView,
    private val listener: (Boolean) -> Unit,
    private val scale: Ref.FloatRef,
    private val duration: Long
) : Thread() {
    override fun run() {
        if (scale.element != 0f) return
        val steps = 100
        for (i in 1..steps) {
            // Example: duration 3000 sleeps 30 ms per step; a duration under 100 makes the sleep
            // 0.
            Thread.sleep(duration / steps)
            view.progress = view.startOffset + (view.lineEnd - view.startOffset) * i / steps
            view.postInvalidate()
        }
        listener(true)
    }
}
