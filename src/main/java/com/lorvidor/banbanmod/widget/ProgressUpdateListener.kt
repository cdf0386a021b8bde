/*
 * Applies each animated value to the bar as its progress and redraws it.
 */
package com.lorvidor.banbanmod.widget

import android.animation.ValueAnimator

/** Merged lambda; kind 2: the splash bar's animator update (value -> progress, redraw). */
class ProgressUpdateListener(private val owner: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 2) {
            val bar = owner as ProgressBarView
            // The animator must produce Float values; any other kind does nothing.
            bar.progress = animation.animatedValue as Float
            bar.invalidate()
        }
    }
}
