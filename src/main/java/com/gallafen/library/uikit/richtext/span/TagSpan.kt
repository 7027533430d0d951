package com.gallafen.library.uikit.richtext.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text as a tag: the text on a rounded background (filled, or outlined with
 * [Paint.Style.STROKE]); or, built with a drawable, draws the drawable instead of the text, with
 * margins around it.
 */
class TagSpan : ReplacementSpan {
    private var drawable: Drawable? = null
    private var bgColor = DEFAULT_BG
    private var textColor = Color.WHITE
    private var radius = 0f
    private var style = Paint.Style.FILL
    private var strokeWidth = 0f
    private var textSize = 0f
    private var padding = -1f
    private var marginLeft = 0f
    private var marginTop = 0f
    private var marginRight = 0f
    private var offsetY = 0

    /** A tag of the text (the spanned text is drawn) in textColor on bgColor. */
    @JvmOverloads
    constructor(text: String?, bgColor: Int, textColor: Int, radius: Number,
                style: Paint.Style = Paint.Style.FILL, strokeWidth: Int = 0) {
        this.bgColor = bgColor
        this.textColor = textColor
        this.radius = radius.toFloat()
        this.style = style
        this.strokeWidth = strokeWidth.toFloat()
    }

    /** A tag of the text in textColor on bgColor, followed by a gap (px). */
    @JvmOverloads
    constructor(context: Context, text: String?, bgColor: Int, textColor: Int = Color.WHITE, gap: Int) {
        this.bgColor = bgColor
        this.textColor = textColor
        this.radius = 2 * context.resources.displayMetrics.density
        this.marginRight = gap.toFloat()
    }

    /** A default-coloured tag with the given text size and padding (px). */
    constructor(context: Context, textSizePx: Int, paddingPx: Int) {
        textSize = textSizePx.toFloat()
        padding = paddingPx.toFloat()
        radius = paddingPx.toFloat()
    }

    /** The drawable (its bounds set) in place of the text, with margins; offsetY moves it down. */
    constructor(drawable: Drawable, marginLeft: Float, marginTop: Float, marginRight: Float, offsetY: Int) {
        this.drawable = drawable
        this.marginLeft = marginLeft
        this.marginTop = marginTop
        this.marginRight = marginRight
        this.offsetY = offsetY
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    private fun tagPaint(paint: Paint): Paint = Paint(paint).also { if (textSize > 0) it.textSize = textSize }

    private fun padding(tag: Paint): Float = if (padding >= 0) padding else tag.textSize / 3

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        drawable?.let { return (marginLeft + it.bounds.width() + marginRight).toInt() }
        val tag = tagPaint(paint)
        return (tag.measureText(text ?: "", start, end) + 2 * padding(tag) + marginRight).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val image = drawable
        if (image != null) {
            canvas.save()
            canvas.translate(x + marginLeft, top + (bottom - top - image.bounds.height()) / 2f + marginTop + offsetY)
            image.draw(canvas)
            canvas.restore()
            return
        }
        val tag = tagPaint(paint)
        val pad = padding(tag)
        val metrics = tag.fontMetrics
        // The tag is centred on the line's text, so a smaller tag text sits in the middle.
        val baseline = y + (paint.fontMetrics.let { it.ascent + it.descent } - metrics.ascent - metrics.descent) / 2
        val rect = RectF(x, baseline + metrics.ascent, x + tag.measureText(text ?: "", start, end) + 2 * pad, baseline + metrics.descent)
        tag.color = bgColor
        tag.style = style
        tag.strokeWidth = strokeWidth
        canvas.drawRoundRect(rect, radius, radius, tag)
        tag.color = textColor
        tag.style = Paint.Style.FILL
        canvas.drawText(text ?: "", start, end, x + pad, baseline, tag)
    }

    companion object {
        private const val DEFAULT_BG = 0xFF05B4FF.toInt()
    }
}
