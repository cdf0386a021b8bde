/*
 * Draws a horizontal progress bar as two round-capped lines on one row: a background line of full
 * length and, over it, a progress line from the same start to the x position held in progress. The
 * start and end positions come from styled attributes, and progress is set from outside the view.
 */
package com.lorvidor.banbanmod.widget

import util.AppLog
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvidor.banbanmod.R

@SuppressLint("Recycle")
class ProgressBarView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var progress = 0f
    var animator: ValueAnimator? = null
    var backgroundPaint: Paint? = null
    var progressPaint: Paint? = null
    var strokeWidth = 30f
    var duration: Long = 5000

    val startOffset: Float
    var lineEnd = 360f

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ProgressBarView
        )
        startOffset = typedArray.getDimension(2, 0f)
        val endOffset = typedArray.getDimension(3, 0f)
        // lineEnd is an x position, not a length; for example, attribute values 30 and 330 give a
        // background line from x 30 to x 300.
        lineEnd = endOffset - startOffset
        // The stroke width equals the start offset, so with round caps the line's left edge falls
        // at half that offset.
        strokeWidth = startOffset
        backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.progress_bg)
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@ProgressBarView.strokeWidth
        }

        progressPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.progressbar_red)
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@ProgressBarView.strokeWidth
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Placing the line at half the stroke width keeps the top edge of the stroke at y 0.
        val halfHeight = startOffset / 2

        canvas.drawLine(
            startOffset,
            halfHeight,
            lineEnd,
            halfHeight,
            backgroundPaint!!
        )

        canvas.drawLine(
            startOffset,
            halfHeight,
            progress,
            halfHeight,
            progressPaint!!
        )
        AppLog.d("process $progress")
        AppLog.d("height $height; width $width")
    }

}
