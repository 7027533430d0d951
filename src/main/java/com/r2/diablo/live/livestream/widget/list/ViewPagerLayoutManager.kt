/*
 * Makes a RecyclerView page one item at a time and reports page events to an OnViewPagerListener.
 * On window attach it connects the snap helper and registers itself for child attach and detach.
 * The scroll overrides record the last delta, whose sign is passed to onPageRelease when a child
 * detaches. When scrolling settles, the snapped view's position goes to onPageSelected. Neither
 * axis scrolls unless scrollable is true.
 */
package com.r2.diablo.live.livestream.widget.list

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import lib.live.app.feature.widget.pager.listener.OnViewPagerListener

class ViewPagerLayoutManager protected constructor() : LinearLayoutManager(null), RecyclerView.OnChildAttachStateChangeListener {

    companion object {
        // Hot-patch hook; when it supports a method, the call is dispatched to it instead
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    var scrollable: Boolean = false
    var pageChangeListener: OnViewPagerListener? = null
    var pagerSnapHelper: PagerSnapHelper? = null
    /**
     * Sign of the most recent dx or dy; 0 until the first scroll.
     */
    var lastScrollDistance = 0


    override fun canScrollHorizontally(): Boolean {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-798816133")) {
            return change!!.`ipc$dispatch`("-798816133", this) as Boolean
        }
        // With the default scrollable false, dragging is disabled; when true, super still limits
        // scrolling to the configured orientation.
        return scrollable && super.canScrollHorizontally()
    }


    override fun canScrollVertically(): Boolean {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-766629591")) {
            return change!!.`ipc$dispatch`("-766629591", this) as Boolean
        }
        return scrollable && super.canScrollVertically()
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1465024832")) {
            change!!.`ipc$dispatch`("1465024832", this, recyclerView)
        } else {
            super.onAttachedToWindow(recyclerView)
            pagerSnapHelper?.attachToRecyclerView(recyclerView)
            // Removing before adding keeps a single registration if the manager is attached again,
            // so callbacks never fire twice.
            recyclerView.removeOnChildAttachStateChangeListener(this)
            recyclerView.addOnChildAttachStateChangeListener(this)
        }
    }


    override fun onChildViewAttachedToWindow(view: View) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1975983518")) {
            change!!.`ipc$dispatch`("1975983518", this, view)
        } else {
            if (pageChangeListener != null) {
                // onInit fires only while exactly one child is attached, as when the first page
                // appears.
                if (childCount == 1)
                    pageChangeListener?.onInit()
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "668119707")) {
            change!!.`ipc$dispatch`("668119707", this, view)
        } else {
            // A non-negative last delta, including 0 before any scroll, is reported as true along
            // with the detached view's adapter position.
            pageChangeListener?.onPageRelease(lastScrollDistance >= 0, getPosition(view))
        }
    }

    override fun onScrollStateChanged(state: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "935669517")) {
            change!!.`ipc$dispatch`("935669517", this, state)
        } else {
            // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once scrolling has settled.
            if (state == 0) {
                pagerSnapHelper?.findSnapView(this)?.apply {
                    val position = getPosition(this)
                    if (pageChangeListener != null) {
                        // Selection is reported only when a single child remains, meaning no
                        // neighbouring page is partly visible.
                        if (childCount == 1) {
                            // Example: itemCount 10 and position 9 leave 0 items, so isBottom is
                            // true; position 7 leaves 2, passed as the third argument.
                            val isBottom = itemCount - 1 - position == 0
                            pageChangeListener?.onPageSelected(position, isBottom, itemCount - 1 - position)
                        }
                    }
                }
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val change = `$ipChange`
        return if (AndroidInstantRuntime.support(change, "724755124")) {
            change!!.`ipc$dispatch`("724755124", this, dx, recycler, state) as Int
        } else {
            // Stored before super runs, so the sign reflects the requested direction even if super
            // consumes less.
            lastScrollDistance = dx
            super.scrollHorizontallyBy(dx, recycler, state)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val change = `$ipChange`
        return if (AndroidInstantRuntime.support(change, "-755326622")) {
            change!!.`ipc$dispatch`("-755326622", this, dy, recycler, state) as Int
        } else {
            // Vertical deltas feed the same field, so the release direction follows whichever axis
            // scrolled last.
            lastScrollDistance = dy
            super.scrollVerticallyBy(dy, recycler, state)
        }
    }

}
