/*
 * Draws a horizontal pill-shaped progress bar: a rounded background across the whole view and a
 * rounded fill over the left share set by a 0-100 progress value. Setters store the colors or the
 * clamped progress and then call invalidate, so onDraw repaints from these fields. One Paint and
 * two RectF objects are reused on every draw.
 */
package com.r2.diablo.live.livestream.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class WishProgressView : View {
    companion object

    private var mProgress = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        .apply {
            this.style = Paint.Style.FILL
        }

    private var bgColor = Color.parseColor("#E1E6ED")
    private var progressColor = Color.parseColor("#F96432")

    private val bgRect = RectF()
    private val progressRect = RectF()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun getProgress(): Int {
        return mProgress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        // A corner radius of half the height gives fully rounded ends.
        val radius = height / 2

        bgRect.set(0f, 0f, width, height)
        // For a 200px-wide view at progress 35, the fill rectangle ends at x = 70.
        progressRect.set(0f, 0f, width * (mProgress.toFloat() / 100), height)

        paint.color = bgColor
        canvas.drawRoundRect(bgRect, radius, radius, paint)

        paint.color = progressColor
        canvas.drawRoundRect(progressRect, radius, radius, paint)
    }

    fun setBgColor(@ColorInt colorInt: Int) {
        bgColor = colorInt
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Out-of-range values are clamped, so 150 draws as 100 and -5 as 0.
        var p = progress
        if (p > 100) {
            p = 100
        } else if (p < 0) {
            p = 0
        }

        mProgress = p
        invalidate()
    }

    fun setProgressColor(@ColorInt colorInt: Int) {
        progressColor = colorInt
        invalidate()
    }

}
