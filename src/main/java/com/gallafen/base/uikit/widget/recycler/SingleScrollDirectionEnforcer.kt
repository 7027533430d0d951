/*
 * Stops a one-axis RecyclerView from starting a drag when the finger moved mostly across that
 * axis. As an item touch listener it records the pointer's offset since it went down and never
 * intercepts. As a scroll listener it checks that offset when the state goes from idle to dragging
 * and calls stopScroll if the other axis dominates. Both roles share the fields below, so the same
 * instance must be added as both listener kinds on one RecyclerView.
 */
package com.gallafen.base.uikit.widget.recycler

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class SingleScrollDirectionEnforcer: RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    /**
     * Copy of the RecyclerView scroll state, updated only through onScrollStateChanged.
     */
    private var scrollState = 0
    /**
     * -1 until the first down; a move whose pointer id is not found is ignored.
     */
    private var activePointerId = -1
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var deltaX = 0
    private var deltaY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                // Adding 0.5 before toInt rounds to the nearest pixel for non-negative
                // coordinates, e.g. 12.6 becomes 13.
                lastTouchX = (e.x + 0.5f).toInt()
                lastTouchY = (e.y + 0.5f).toInt()
            }
            // A new pointer becomes the tracked one and resets the origin.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)
                lastTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                lastTouchY = (e.getY(actionIndex) + 0.5f).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                if (index < 0) {
                    return false
                }
                // Once dragging, the deltas stay at the values that started the drag.
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return false
                }
                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()
                // lastTouchX and lastTouchY are not moved here, so the delta is the total offset
                // from the down point, not from the last move.
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                deltaX = dx
                deltaY = dy
            }
        }
        return false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        // Only the idle-to-dragging change is checked; a drag that begins from settling is let
        // through.
        if (oldState != RecyclerView.SCROLL_STATE_IDLE || newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        val canScrollHorizontal = layoutManager.canScrollHorizontally()
        val canScrollVertical = layoutManager.canScrollVertically()
        // Lists that scroll both ways or neither are left alone. Example: a vertical list with
        // offset (30, 10) has |30| > |10|, so the drag is stopped.
        if (canScrollHorizontal != canScrollVertical) {
            if (canScrollHorizontal && Math.abs(deltaY) > Math.abs(deltaX)) {
                recyclerView.stopScroll()
            } else if (canScrollVertical && Math.abs(deltaX) > Math.abs(deltaY)) {
                recyclerView.stopScroll()
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
}
