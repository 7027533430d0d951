/*
 * Switches a horizontal tab strip between an inset style and an edge-to-edge compact style. A
 * single call to setCompactMode rewrites its margins, padding, elevation and scroll position
 * together.
 */
package com.gallafen.mall.main2.view

import android.content.Context
import android.util.AttributeSet
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.r2.diablo.arch.library.base.util.DimenUtils

class CategoryTabLayout : RecyclerTabLayout {

    /**
     * Base spacing unit. In compact mode a 12dp margin plus 12dp padding becomes 0 margin plus
     * 24dp padding on each side.
     */
    private val sidePadding = DimenUtils.dpToPxInt(12f)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setCompactMode(compactMode: Boolean) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "1706760908")) {
            ipTmp!!.`ipc$dispatch`("1706760908", arrayOf(this, compactMode))
            return
        }
        // The leftMargin checks act as the current-mode flag. Compact applies only when leftMargin
        // > 0 and normal only when it is 0, so repeating the same mode changes nothing. A layout
        // without MarginLayoutParams is never changed.
        if (compactMode) {
            (layoutParams as? MarginLayoutParams)?.takeIf { it.leftMargin > 0 }?.let {
                val elevationValue = DimenUtils.dpToPx(0.5f).toFloat()
                it.leftMargin = 0
                it.rightMargin = 0
                it.bottomMargin = elevationValue.toInt()
                setPadding(sidePadding * 2, 0, sidePadding * 2, 0)
                elevation = elevationValue
                // The scroll is skipped for an empty list; the normal branch scrolls the same
                // distance back.
                layoutManager?.takeIf { it.itemCount > 0 }?.let {
                    scrollBy(-sidePadding, 0)
                }
            }
        } else {
            (layoutParams as? MarginLayoutParams)?.takeIf { it.leftMargin == 0 }?.let {
                it.leftMargin = sidePadding
                it.rightMargin = sidePadding
                it.bottomMargin = 0
                setPadding(sidePadding, 0, sidePadding, 0)
                elevation = 0f
                layoutManager?.takeIf { it.itemCount > 0 }?.let {
                    scrollBy(sidePadding, 0)
                }
            }
        }
    }

    /**
     * Patch hook: when it is set and supports a method id, that method forwards its arguments to
     * it and skips its own body.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
