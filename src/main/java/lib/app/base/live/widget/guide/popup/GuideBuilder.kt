/*
 * Collects a guide's settings through chained setters, each returning the builder. show then
 * inflates the layout, rounds its background, wraps it in a GuidePopup with the mask colour and
 * touch setting, and places it by the anchor. Unset values keep their defaults: above the anchor,
 * mask colour 0, outside touches on, no offsets.
 */
package lib.app.base.live.widget.guide.popup

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

/** Builds and shows a [GuidePopup]: its layout, side, mask, offsets and corners. */
class GuideBuilder private constructor(private val context: Context) {
    private var direction = 0
    private var layoutId = 0
    private var maskColor = 0
    private var outsideTouchable = true
    private var offsetX = 0
    private var offsetY = 0
    private var arrowOffset = 0
    private var cornerRadius = 0
    private var dismissListener: PopupWindow.OnDismissListener? = null

    /** 0 above the anchor, 1 below it. */
    fun setDirection(direction: Int) = apply { this.direction = direction }
    fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }
    fun setMaskColor(color: Int) = apply { this.maskColor = color }
    fun setOutsideTouchable(touchable: Boolean) = apply { this.outsideTouchable = touchable }
    fun setOffset(x: Int, y: Int) = apply { offsetX = x; offsetY = y }
    fun setArrowOffset(offset: Int) = apply { arrowOffset = offset }
    fun setCornerRadius(radius: Int) = apply { cornerRadius = radius }
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) = apply { dismissListener = listener }

    /** Shows the guide at [anchor]; null when the anchor is not on screen or there is no layout. */
    fun show(anchor: View): GuidePopup? {
        // Without a layout, or with an anchor not attached to a window, nothing is inflated and
        // null comes back.
        if (layoutId == 0 || anchor.windowToken == null) return null
        val content = LayoutInflater.from(context).inflate(layoutId, null)
        val background = content.background
        if (cornerRadius > 0 && background is GradientDrawable) {
            // mutate keeps the new radius off other drawables sharing this one's state.
            background.mutate()
            background.cornerRadius = cornerRadius.toFloat()
        }
        val popup = GuidePopup(content, maskColor, outsideTouchable)
        popup.setOnDismissListener(dismissListener)
        // The arrow offset moves the bubble left: offsetX 20 and arrowOffset 8 place it 12 px
        // right of the anchor's left edge.
        popup.showAt(anchor, direction, offsetX - arrowOffset, offsetY)
        return popup
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = GuideBuilder(context)
    }
}
