/*
 * Builds one index tab by inflating its layout into this ConstraintLayout and exposing setters
 * that style the inner TextView. setSelectable combines the color and bold setters, so callers
 * switch a tab between the selected and unselected look with a single call.
 */
package com.r2.diablo.live.livestream.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.r2.diablo.live.base.ktutils.visible
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId

class IndexTabView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The layout is inflated with attachToRoot true, so it becomes children of this view; field
     * initializers run after the super constructor, so context and resources are ready here.
     */
    private val root: View =
        LayoutInflater.from(context).inflate(LayoutIds.live_stream_index_tab, this, true)

    private val textView: TextView = root.findViewById(ResId.textView)

    fun setSelectable(isSelect: Boolean) {
        setTextColor(
            ResourcesCompat.getColor(
                resources,
                if (isSelect) ColorIds.live_stream_tab_text_select else ColorIds.live_stream_tab_text_unselect,
                null
            )
        )
        setTextBold(isSelect)
    }

    fun setTabText(text: String?) {
        // Null or empty text leaves the tab's current text and visibility unchanged.
        if (!TextUtils.isEmpty(text)) {
            textView.visible()
            textView.text = text
        }
    }

    fun setTabTextSize(textSize: Float) {
        textView.textSize = textSize
    }

    fun setTextBold(isBold: Boolean) {
        textView.paint.isFakeBoldText = isBold
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }
}
