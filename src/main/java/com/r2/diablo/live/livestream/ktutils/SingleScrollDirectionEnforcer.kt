/*
 * Keeps a RecyclerView that scrolls along only one axis from starting a drag that the finger began
 * mostly along the other axis. As an item touch listener it records where the active pointer went
 * down and how far it has moved, without ever intercepting (it always returns false). As a scroll
 * listener it checks those deltas on the idle-to-dragging transition and calls stopScroll when the
 * cross-axis movement dominates. It must be registered in both roles on the same RecyclerView, or
 * the deltas will be stale.
 */
package com.r2.diablo.live.livestream.ktutils

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class SingleScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    /**
     * When set and AndroidInstantRuntime.support accepts a method's key string, every method
     * forwards its arguments to this object's ipc$dispatch and skips its own body.
     */
    companion object {
        @Transient
        @kotlin.jvm.JvmField
        var `$ipChange`: IpChange? = null
    }

    /**
     * Mirrors the last RecyclerView scroll state, where 0 is idle and 1 is dragging.
     */
    private var scrollState = 0
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0
    private var activePointerId = -1

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "304560047")) {
            return ipChange!!.`ipc$dispatch`("304560047", arrayOf<Any>(this,rv,e)) as Boolean
        }
        // The cases are MotionEvent ACTION_DOWN (0), ACTION_MOVE (2) and ACTION_POINTER_DOWN (5);
        // a new pointer going down becomes the tracked one and resets the origin.
        when(e.actionMasked){
            0 ->{activePointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel, so 10.6 becomes 11.
                downX = (e.x + 0.5f).toInt()
                downY = (e.y + 0.5f).toInt()
            }
            2 ->{val i = e.findPointerIndex(activePointerId)
                // Once dragging, the deltas are frozen so they keep the movement that started the
                // drag; a lost pointer index also leaves them unchanged.
                if (i < 0 || scrollState == 1) {
                    return false
                }
                val x = (e.getX(i) + 0.5f).toInt()
                val y = (e.getY(i) + 0.5f).toInt()
                deltaX = x - this.downX
                deltaY = y - this.downY
            }
            5 ->{val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)
                downX = (e.getX(actionIndex) + 0.5f).toInt()
                downY = (e.getY(actionIndex) + 0.5f).toInt()
            }
        }
        return false;
    }

    /*
    * 不需要处理禁止拦截的请求，所以为空实现
    *
    * */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "788933467")) {
            ipChange!!.`ipc$dispatch`("788933467", arrayOf<Any>(this,disallowIntercept))
            return
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-953071365")) {
            ipChange!!.`ipc$dispatch`("-953071365", arrayOf<Any>(this,rv,e))
            return
        }
        /*空实现*/
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1702769656")) {
            ipChange!!.`ipc$dispatch`("-1702769656", arrayOf<Any>(this,recyclerView,newState))
            return
        }
        val oldState: Int = scrollState
        scrollState = newState
        // Only the idle-to-dragging transition is checked, but scrollState is updated first so
        // every transition is tracked.
        if (oldState != 0 || newState != 1) {
            return
        }
        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) {
            return
        }
        val canScrollHorizontal = layoutManager.canScrollHorizontally()
        val canScrollVertical = layoutManager.canScrollVertically()
        // If the layout manager scrolls both ways, or neither, there is no single direction to
        // enforce.
        if (canScrollHorizontal == canScrollVertical) {
            return
        }
        // For a horizontal list with deltaX 5 and deltaY 20, the vertical movement dominates and
        // the drag is stopped; equal magnitudes never stop it.
        if ((canScrollHorizontal && Math.abs(this.deltaY) > Math.abs(this.deltaX))
                || (canScrollVertical && Math.abs(this.deltaX) > Math.abs(this.deltaY))) {
            recyclerView.stopScroll()
        }
    }

}
