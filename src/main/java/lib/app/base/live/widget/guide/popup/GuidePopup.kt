package lib.app.base.live.widget.guide.popup

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * A guide bubble over the screen: the guide layout on a mask colour, placed above (direction 0)
 * or below (direction 1) the view it points at; its content view is the mask holding the layout.
 * Built by [GuideBuilder].
 */
class GuidePopup internal constructor(
    private val content: View,
    maskColor: Int,
    outsideTouchable: Boolean
) : PopupWindow(
    FrameLayout(content.context).apply { setBackgroundColor(maskColor) },
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
) {
    init {
        (contentView as FrameLayout).addView(
            content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        isOutsideTouchable = outsideTouchable
        isFocusable = outsideTouchable
        setBackgroundDrawable(ColorDrawable(0))
        if (outsideTouchable) contentView.setOnClickListener { dismiss() }
    }

    internal fun showAt(anchor: View, direction: Int, offsetX: Int, offsetY: Int) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val params = content.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = (location[0] + offsetX).coerceAtLeast(0)
        params.topMargin = if (direction == 1) {
            location[1] + anchor.height + offsetY
        } else {
            (location[1] - content.measuredHeight - offsetY).coerceAtLeast(0)
        }
        content.layoutParams = params
        showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, 0, 0)
    }
}
