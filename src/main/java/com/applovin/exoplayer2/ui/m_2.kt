package com.applovin.exoplayer2.ui

import android.animation.ValueAnimator
import com.lorvidor.banbanmod.widget.ProgressBarView

/** Merged lambda; kind 2: the splash bar's animator update (value -> progress, redraw). */
class m_2(private val owner: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 2) {
            val bar = owner as ProgressBarView
            bar.progress = animation.animatedValue as Float
            bar.invalidate()
        }
    }
}
