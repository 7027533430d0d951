/*
 * Styles a text button from the current theme, and only when it is built with XML attributes
 * outside the layout editor. The btv_button_type attribute picks the look. Type 0 gives a
 * background filled with the theme color and white text. Any other value gives a white background
 * with a theme-colored outline and theme-colored text. Both looks use the theme's corner radius.
 */
package com.r2.diablo.live.export.base.theme

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.r2.diablo.live.base.ktutils.dpToPxFloatWithContext
import com.gallafen.mall.res.Styleable

class LiveButtonTextView :BLTextView{

    constructor(context: Context):super(context){
        applyAttributes()
    }
    constructor(context: Context,attrs:AttributeSet?):super(context,attrs){
        applyAttributes(attrs)
    }
    constructor(context: Context,attrs:AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        applyAttributes(attrs)
    }

    /**
     * Reads the button type from attrs and falls back to defaultType (0, the filled look) when the
     * attribute is missing. With null attrs, as from the one-argument constructor, the view keeps
     * whatever background BLTextView gave it.
     */
    private fun applyAttributes(attrs: AttributeSet? = null, defaultType:Int = 0){
        if (attrs == null) return
        if (isInEditMode) return

        var ta =  context.obtainStyledAttributes(attrs, Styleable.LiveButtonTextView)
        ta?.let { ta ->
            var type = ta.getInt(Styleable.LiveButtonTextView_btv_button_type, defaultType)
            val blDrawableBuilder = DrawableCreator.Builder().setCornersRadius(ThemeManager.instance.cornersRadius)
            val color = ThemeManager.instance.themeColor
            if (type == 0) {
                background = blDrawableBuilder.setSolidColor(color).build()
                setTextColor(Color.WHITE)
            } else {
                // The value 1.2 is converted by dpToPxFloatWithContext for this context, and the
                // result is used as the outline width.
                var strokeScale = 1.2f
                var strokeWidth :Float= strokeScale.dpToPxFloatWithContext(context)
                background = blDrawableBuilder.setStrokeColor(color).setStrokeWidth(strokeWidth).setSolidColor(Color.WHITE).build()
                setTextColor(color)
            }

            // The TypedArray is recycled only after the background and text color are set.
            ta.recycle()
        }
    }

}
