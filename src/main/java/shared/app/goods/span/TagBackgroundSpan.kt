package shared.app.goods.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws a tag in a line of text: either a text in textColor on a rounded box of bgColor (corner
 * radius in px), or an image (drawable at its bounds) followed by marginRight px of space; the
 * image is moved marginLeft px right and offsetY px down. verticalAlignment is kept for callers
 * that pass it (the image is drawn on the text's baseline box).
 */
class TagBackgroundSpan private constructor(
    private val text: String?,
    private val bgColor: Int,
    private val textColor: Int,
    private val radius: Int,
    private val drawable: Drawable?,
    private val marginRight: Int,
    private val marginLeft: Float,
    private val offsetY: Float
) : ReplacementSpan() {

    constructor(text: String, bgColor: Int, textColor: Int, radius: Int) :
        this(text, bgColor, textColor, radius, null, 0, 0f, 0f)

    constructor(drawable: Drawable, marginRight: Int, marginLeft: Float, offsetY: Float, verticalAlignment: Int) :
        this(null, 0, 0, 0, drawable, marginRight, marginLeft, offsetY)

    private fun padding(paint: Paint) = paint.textSize / 4

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (drawable != null) {
            return (marginLeft + drawable.bounds.right + marginRight).toInt()
        }
        return (paint.measureText(this.text ?: "") + padding(paint) * 2).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val metrics = paint.fontMetrics
        if (drawable != null) {
            canvas.save()
            canvas.translate(x + marginLeft, y + metrics.ascent + offsetY)
            drawable.draw(canvas)
            canvas.restore()
            return
        }
        val label = this.text ?: ""
        val padding = padding(paint)
        val box = RectF(x, y + metrics.ascent, x + paint.measureText(label) + padding * 2, y + metrics.descent)
        val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor }
        canvas.drawRoundRect(box, radius.toFloat(), radius.toFloat(), boxPaint)
        val textPaint = Paint(paint).apply { color = textColor }
        canvas.drawText(label, x + padding, y.toFloat(), textPaint)
    }
}
