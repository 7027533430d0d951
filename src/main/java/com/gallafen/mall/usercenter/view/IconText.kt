/*
 * A compound view that shows an icon, a text label and two badges (a numeric badge and a text
 * badge) from an inflated layout. Construction inflates the layout, reads the styled attributes,
 * and applies them to the label and the icon size. Later setters replace the icon or text and
 * toggle the badges. Every child lookup goes through findView, which caches views by id in a map
 * created on first use.
 */
package com.gallafen.mall.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.Ids
import com.gallafen.mall.res.Layouts
import com.gallafen.mall.res.Styleables

class IconText @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context!!, attrs, defStyle) {
    private var viewCache: HashMap<Int, View>? = null

    init {
        initView(attrs)
    }

    fun initView(attrs: AttributeSet?) {
        // Inflating must happen before any findView call, or the children would not exist yet.
        inflate(context, Layouts.view_icon_text, this)
        val array = context.theme.obtainStyledAttributes(attrs, Styleables.IconText, 0, 0)
        val textSize = array.getDimensionPixelSize(Styleables.IconText_textSize, -1)
        val textColor = array.getColor(Styleables.IconText_textColor, -1)
        // A missing iconSize stays -1, which equals ViewGroup.LayoutParams.MATCH_PARENT once it is
        // written into the icon's width and height.
        val iconSize = array.getDimensionPixelSize(Styleables.IconText_iconSize, -1)
        val text = array.getText(Styleables.IconText_text)
        // All values are read before recycling, because the array must not be used afterwards.
        array.recycle()
        (findView(Ids.itText) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        (findView(Ids.itText) as TextView).setTextColor(textColor)
        (findView(Ids.itText) as TextView).text = text
        val imageLoadView = findView(Ids.itIcon) as ImageLoadView
        setViewSize(imageLoadView, iconSize)
        // Layout editor previews show placeholder text and an empty icon URL.
        if (isInEditMode) {
            setIconAndText("HelloWorld", "")
        }
    }

    fun setRedDotNum(num: Long) {
        // For example, 150 shows "99+", 7 shows "7", and 0 or a negative value hides the badge.
        if (num > 99) {
            (findView(Ids.redDotNum) as TextView).text = "99+"
            (findView(Ids.redDotNum) as TextView).visibility = VISIBLE
        } else if (num > 0) {
            (findView(Ids.redDotNum) as TextView).text = num.toString()
            (findView(Ids.redDotNum) as TextView).visibility = VISIBLE
        } else {
            (findView(Ids.redDotNum) as TextView).visibility = GONE
        }
    }

    /**
     * Changes the view's existing layout params in place, so the view must already have params, as
     * inflated children do.
     */
    fun setViewSize(view: View, iconSize: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = iconSize
        layoutParams.height = iconSize
    }

    fun setIconAndText(text: String?, icon: String?) {
        ImageHelper.loadImage(findView(Ids.itIcon) as ImageLoadView, icon)
        (findView(Ids.itText) as TextView).text = text
    }

    /**
     * Sets a drawable resource as the icon's background instead of going through ImageHelper.
     */
    fun setIconResAndText(text: String?, icon: Int) {
        (findView(Ids.itIcon) as ImageLoadView).setBackgroundResource(icon)
        (findView(Ids.itText) as TextView).text = text
    }

    fun setRedDotText(show: Boolean, text: String) {
        // Showing the text badge hides the numeric badge, while hiding it hides both.
        if (show) {
            (findView(Ids.redDotText) as TextView).text = text
            (findView(Ids.redDotText) as TextView).visibility = VISIBLE
            (findView(Ids.redDotNum) as TextView).visibility = GONE
        } else {
            (findView(Ids.redDotNum) as TextView).visibility = GONE
            (findView(Ids.redDotText) as TextView).visibility = GONE
        }
    }

    // Looks up a child view by id, caching the result.
    fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A lookup that fails is stored as null, so it misses again and repeats findViewById on
        // every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // The result can be null, and callers cast it with as, which throws on null.
        return view
    }
}
