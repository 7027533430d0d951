/*
 * Draws the badge as an oval GradientDrawable and sets it as the tab label's background. The
 * setters only store values, and applyToTab reads them on each draw, so changes appear at the next
 * refresh.
 */
package app.ui.badge

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.gallafen.mall.index.view.BottomNavigationTab

/** A dot badge: a filled oval of a size, with a white ring, and the number when it is above 0. */
class ShapeBadge : BaseBadge() {
    private var widthPx = 0
    private var heightPx = 0
    private var strokePx = 0
    private var number = 0
    private var backgroundColorRes = 0

    /**
     * Without a context the dp value is simply truncated, so 8f gives 8. With a context it is
     * scaled by density and the fraction is dropped, so 8 dp at density 3 gives 24 px.
     */
    private fun dp(context: Context?, value: Float): Int =
        if (context == null) value.toInt()
        else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    fun setSize(context: Context?, width: Float, height: Float): ShapeBadge {
        widthPx = dp(context, width)
        heightPx = dp(context, height)
        return this
    }

    fun setStrokeWidth(context: Context?, width: Float): ShapeBadge {
        strokePx = dp(context, width)
        return this
    }

    fun setNumber(number: Int): ShapeBadge {
        this.number = number
        return this
    }

    fun setBackgroundColor(colorRes: Int): ShapeBadge {
        backgroundColorRes = colorRes
        return this
    }

    override fun applyToTab(tab: BottomNavigationTab) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setSize(widthPx, heightPx)
        // If this is 0, no fill colour is set on the oval.
        if (backgroundColorRes != 0) {
            drawable.setColor(ContextCompat.getColor(tab.context, backgroundColorRes))
        }
        drawable.setStroke(strokePx, 0xFFFFFFFF.toInt())
        tab.label.background = drawable
        // A number of 0 or below leaves the label empty, which shows a plain dot. The minimum
        // width and height keep the label at least as large as the oval.
        tab.label.text = if (number > 0) number.toString() else ""
        tab.label.minWidth = widthPx
        tab.label.minHeight = heightPx
    }

    override fun build(): BaseBadge = this
}
