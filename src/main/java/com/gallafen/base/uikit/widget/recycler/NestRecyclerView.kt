/*
 * A RecyclerView for nesting inside another scrolling parent. It asks the parent not to intercept
 * only while the finger moves mainly along this list's axis and the list can still scroll that
 * way. onInterceptTouchEvent reads the axis from a linear or grid layout manager and feeds each
 * event to TouchDirectionTracker, which keeps the down point and the previous point between
 * events. With other layout managers the tracker is skipped. The list's own intercept result
 * always comes from the base class.
 */
package com.gallafen.base.uikit.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NestRecyclerView : RecyclerView {


    /**
     * One tracker per view; its fields carry state across the events of a single gesture.
     */
    private val touchTracker = TouchDirectionTracker(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    /**
     * Sample Nested RecycleView desc
     * 1. made it simple
     * 2. just support one direction scroll: single vertical or single horizontal.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val layoutManager = layoutManager

        // The axis comes from the layout manager; for any other manager the parent's intercept
        // flag is left as it is.
        val gestureOrientation: Int
        if (layoutManager is LinearLayoutManager) {
            gestureOrientation = layoutManager.orientation
        } else if (layoutManager is GridLayoutManager) {
            gestureOrientation = layoutManager.orientation
        } else {
            return super.onInterceptTouchEvent(ev)
        }


        // The tracker only sets the parent's disallow flag; the value returned below still comes
        // from RecyclerView.
        touchTracker.handleTouchEvent(ev, gestureOrientation)

        return super.onInterceptTouchEvent(ev)
    }


    private class TouchDirectionTracker(private val recyclerView: RecyclerView) {

        private var downX = 0f
        private var downY = 0f

        private var lastX = 0f
        private var lastY = 0f

        init {
            val configuration = ViewConfiguration.get(recyclerView.context)
            configuration.scaledTouchSlop
        }

        /**
         * Raw screen coordinates are used, so points from different events stay comparable even if
         * the list itself moves.
         */
        fun handleTouchEvent(event: MotionEvent, orientation: Int) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Which axis dominates is measured from the down point, but direction from the
                    // previous move. Example: a vertical list, down at (100,100), move to
                    // (105,140): diffY 40 > diffX 5, and Y grew, so it checks
                    // canScrollVertically(-1); at the top that is false and the parent may take
                    // the gesture.
                    val diffX = Math.abs(event.rawX - downX)
                    val diffY = Math.abs(event.rawY - downY)
                    val needInterceptXChildScroll = orientation == RecyclerView.HORIZONTAL
                            && diffX > diffY && (event.rawX > lastX && recyclerView.canScrollHorizontally(-1)
                            || event.rawX < lastX && recyclerView.canScrollHorizontally(1))
                    // Any orientation other than HORIZONTAL is treated as vertical.
                    val needInterceptYChildScroll = orientation != RecyclerView.HORIZONTAL
                            && diffY > diffX && (event.rawY > lastY && recyclerView.canScrollVertically(-1)
                            || event.rawY < lastY && recyclerView.canScrollVertically(1))
                    // Recomputed on every move, so the parent can take over mid-gesture once the
                    // list reaches its edge.
                    recyclerView.parent?.requestDisallowInterceptTouchEvent(needInterceptXChildScroll || needInterceptYChildScroll)
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // Clears the request when the gesture ends, so the parent's next gesture
                    // starts without it.
                    recyclerView.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }
}
