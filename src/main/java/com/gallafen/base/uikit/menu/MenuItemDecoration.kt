/*
 * Draws a divider drawable along the bottom of each visible RecyclerView row and reserves a
 * 1-pixel strip under rows. getItemOffsets adds that strip per item, and onDraw hands off to
 * drawVertical only when a divider is set. drawVertical clips to the padded area when the list
 * clips to padding. It then fits the divider's intrinsic height so the divider ends at each
 * child's decorated bottom, following the child's translationY.
 */
package com.gallafen.base.uikit.menu

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import kotlin.math.roundToInt

/**
 * 在每个条目底部绘制分隔线的ItemDecoration
 */
class MenuItemDecoration @JvmOverloads constructor(private var divider: Drawable? = null) :
    RecyclerView.ItemDecoration() {

    /**
     * Reused for every child on every frame so drawing allocates no Rect.
     */
    private val tempRect = Rect()

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        var parent: RecyclerView? = parent
        val ipChange = ipChange
        // If a patch dispatcher is installed and claims this method's id, the call is handed to it
        // and the body is skipped; the same guard opens the other methods here.
        if (AndroidInstantRuntime.support(ipChange, "-1002549997")) {
            ipChange!!.`ipc$dispatch`("-1002549997", arrayOf<Any>(this, canvas, parent!!))
            return
        }
        // The save/restore pair keeps the padding clip from affecting anything drawn on this
        // canvas afterwards.
        canvas.save()
        var dividerLeft = 0
        val dividerRight: Int
        // With clipToPadding the divider spans only between the paddings; otherwise it runs from 0
        // to the full width.
        if (parent!!.clipToPadding) {
            dividerLeft = parent.paddingLeft
            dividerRight = parent.width - parent.paddingRight
            canvas.clipRect(
                dividerLeft, parent.paddingTop, dividerRight,
                parent.height - parent.paddingBottom
            )
        } else {
            dividerRight = parent.width
        }
        val childCount = parent.childCount
        var i = 0
        while (i < childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, tempRect)
            // Example: decorated bottom 200, translationY 3.4 rounds to 3, intrinsic height 2,
            // giving bounds top 201 and bottom 203.
            val bottom = tempRect.bottom + child.translationY.roundToInt()
            val top = bottom - (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(dividerLeft, top, dividerRight, bottom)
            divider?.draw(canvas)
            i++
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1865840176")) {
            ipChange!!.`ipc$dispatch`(
                "1865840176", arrayOf<Any>(
                    this,
                    outRect, view, parent, state
                )
            )
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: -1
        if (position != itemCount) {
            // The decorated bounds used by drawVertical include this strip, so the divider's
            // bottom edge lines up with the bottom of the reserved pixel.
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-536064")) {
            ipChange!!.`ipc$dispatch`("-536064", arrayOf<Any>(this, c, parent, state))
            return
        }
        if (divider != null) {
            drawVertical(c, parent)
        }
    }

    companion object {
        @Transient
        private var ipChange: IpChange? = null

    }
}
