/*
 * Draws a bitmap badge inline in text, with fansName written in white on top of it. getSize scales
 * the badge to the height of the surrounding line, sets its bounds and records where the label
 * goes. draw then centres the badge on the line and paints the label using those stored values. So
 * draw depends on an earlier getSize call that received non-null font metrics.
 */
package com.r2.diablo.live.livestream.ui.chat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import com.r2.diablo.live.livestream.ktutils.toPx
import java.lang.ref.WeakReference

class CommentFansSpan(private val bitmapDrawable: BitmapDrawable, private val fansName: String) : DynamicDrawableSpan(1) {

    private val textPaint: Paint
    private var cachedDrawable: WeakReference<Drawable>? = null
    /**
     * Horizontal centre of the label within the badge, because textPaint uses Align.CENTER; it
     * stays 0 until getSize runs with non-null metrics.
     */
    private var textStartX = 0f
    private val fontMetricsLazy = lazy { textPaint.getFontMetrics() }
    private val fontMetrics: Paint.FontMetrics
        get() = fontMetricsLazy.value
    /**
     * Set in init from the text size, so the label appears vertically centred around the point it
     * is drawn at.
     */
    private var baselineOffset = 0f

    init {
        this.textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        this.textPaint.setStyle(Paint.Style.FILL)
        this.textPaint.setColor(Color.WHITE)
        this.textPaint.setTextSize(10f.toPx())
        this.textPaint.setTextAlign(Paint.Align.CENTER)
        // Offset that vertically centres the text on its baseline
        this.baselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getCachedDrawable()
        val bounds = drawable.bounds
        val fontMetricsInt = paint.fontMetricsInt
        // Centre the badge vertically on the surrounding text line
        val transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - (bounds.bottom + bounds.top) / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        // The label is drawn at half the badge height, using integer division, plus
        // baselineOffset, inside the translated canvas.
        canvas.drawText(fansName, textStartX, bounds.bottom / 2 + baselineOffset, textPaint)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        return getCachedDrawable()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        var fontMetricsInt = fm
        val drawable = getCachedDrawable()

        // Copying the paint's metrics into fm keeps the line height unchanged by the span.
        if (fontMetricsInt != null) {
            fontMetricsInt = paint.fontMetricsInt

            fm!!.ascent = fontMetricsInt.ascent
            fm.descent = fontMetricsInt.descent

            fm.top = fontMetricsInt.top
            fm.bottom = fontMetricsInt.bottom

            // Scale the badge to the line height, keeping its aspect ratio
            val height = fontMetricsInt.descent - fontMetricsInt.ascent
            // Integer maths keeps the 110:36 ratio; for example ascent -30 and descent 8 give
            // height 38 and width 38*110/36 = 116, and textStartX = 116*68/110 ≈ 71.7.
            val width = (height * DRAWABLE_WIDTH / DRAWABLE_HEIGHT)

            drawable.setBounds(0, 0, width, height)
            textStartX = width.toFloat() * TEXT_START_POSITION / DRAWABLE_WIDTH
            return width
        }

        // With no metrics to fill, the width comes from the superclass, which uses the drawable's
        // current bounds.
        return super.getSize(paint, text, start, end, fm)
    }

    /**
     * The weak reference points at a drawable that bitmapDrawable also holds strongly, so this
     * always returns that same bitmapDrawable instance.
     */
    private fun getCachedDrawable(): Drawable {
        val wr = cachedDrawable
        var d: Drawable? = null

        if (wr != null) {
            d = wr.get()
        }

        if (d == null) {
            d = bitmapDrawable
            cachedDrawable = WeakReference(d)
        }

        return d!!
    }

    companion object {

        /**
         * DRAWABLE_WIDTH and DRAWABLE_HEIGHT are reference badge units; the label centre sits at
         * TEXT_START_POSITION of DRAWABLE_WIDTH and is scaled to the real width.
         */
        const val DRAWABLE_WIDTH = 110

        const val DRAWABLE_HEIGHT = 36

        const val TEXT_START_POSITION = 68f
    }
}
