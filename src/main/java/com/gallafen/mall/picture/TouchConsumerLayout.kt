/*
 * Lets a vertical drag stay inside this layout while its touch y lies above four fifths of the
 * screen height, and hands it to the parent below that line. dispatchTouchEvent records the start
 * point on down and blocks parent interception. Each move that is mostly vertical then decides
 * again, and up or cancel lifts the block. As a nested scrolling parent it accepts only vertical
 * scrolls and claims any distance its child leaves over.
 */
package com.gallafen.mall.picture

import android.content.Context
import android.taobao.windvane.util.ScreenUtil
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.ViewCompat
import com.r2.diablo.arch.library.base.log.Logger
import kotlin.math.abs

class TouchConsumerLayout : FrameLayout, NestedScrollingParent3 {
    /**
     * Gesture origin in this view's own coordinates, set on each ACTION_DOWN and read by every
     * later move of that gesture.
     */
    var startX: Int = 0
    var startY: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    }

    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                startX = it.x.toInt()
                startY = it.y.toInt()
                // Blocks interception before any movement, so the parent cannot take the gesture
                // before the first move is judged.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (ev.action == MotionEvent.ACTION_CANCEL) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val endX = it.x.toInt()
                val endY = it.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                // Equal distances count as vertical. With a 2000 px screen the threshold is 1600,
                // so a move ending at y 1700 lets the parent intercept, while one ending at y 900
                // keeps it blocked.
                if (disX > disY) {
                    // A mostly horizontal move only logs, so the block set by the down event or
                    // the last vertical move stays in force.
                    Logger.debug("ACTIONdisX > disY:+$disX")
                } else {
                    /**
                     * 阈值以上禁止父View拦截，底部区域交给父View处理
                     */
                    parent.requestDisallowInterceptTouchEvent(endY < bottomThreshold)
                    Logger.debug("ACTION endY > endY:+$endY")
                    Logger.info("ACTION Y > Y:+$bottomThreshold")
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {

    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Exact comparison, so a scroll that reports both axes is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(target: View, type: Int) {

    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // Hands a throwaway array to the seven-argument version, so what it claims is not reported
        // back.
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, intArrayOf(0, 0))
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        // Claims all leftover vertical distance without scrolling anything, so the child treats it
        // as consumed.
        consumed[1] = dyUnconsumed
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

    }

    /**
     * Computed once at construction, dividing before multiplying: a 2003 px screen gives 400 * 4 =
     * 1600.
     */
    private val bottomThreshold = ScreenUtil.getScreenHeight() / 5 * 4
}
