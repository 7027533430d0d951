/*
 * Replaces the RecyclerView inside a ViewPager2 with a proxy layout manager so that smooth page
 * scrolls run for a duration set by the caller. installProxyLayoutManager builds the proxy around
 * the pager's existing LinearLayoutManager. It then uses reflection to bind that original manager
 * back to the RecyclerView and to point ViewPager2 and its page-transformer and scroll-event
 * adapters at the proxy. The proxy lays out pages itself, hands extra layout space, accessibility
 * and child-rectangle requests to the original manager, and starts its own LinearSmoothScroller
 * when asked to smooth scroll.
 */
package com.gallafen.mall.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.arch.library.base.log.ErrorLogger

object ViewPager2Helper {
    /**
     * Replaces the layout manager inside [viewPager2] with a [ProxyLayoutManger] whose smooth scrolling
     * is derived from [scrollDuration].
     */
    fun installProxyLayoutManager(viewPager2: ViewPager2, scrollDuration: Long) {
        try {
            // The pager's first child is cast to RecyclerView, and its manager is cast to
            // LinearLayoutManager; if either cast fails, the exception is caught and logged below
            // and nothing is changed.
            val childAt = viewPager2.getChildAt(0) as RecyclerView
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER)
            val delegate = childAt.layoutManager as LinearLayoutManager
            val proxy = ProxyLayoutManger(viewPager2.context, delegate, scrollDuration)
            // From here on the original manager is detached, so the reflective steps below are
            // what keep its forwarded calls and ViewPager2's own bookkeeping pointing at the right
            // objects.
            childAt.layoutManager = proxy
            // Keep the original layout manager bound to the RecyclerView so delegated calls still work
            val recyclerViewField = RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            // Forwarded calls such as accessibility and requestChildRectangleOnScreen read this
            // field from the original manager, so it must reference the RecyclerView it no longer
            // manages.
            recyclerViewField.set(delegate, childAt)
            // Point ViewPager2's internal layout manager references at the proxy
            val layoutManagerField = ViewPager2::class.java.getDeclaredField("mLayoutManager")
            layoutManagerField.isAccessible = true
            layoutManagerField.set(viewPager2, proxy)
            val pageTransformerAdapterField = ViewPager2::class.java.getDeclaredField("mPageTransformerAdapter")
            pageTransformerAdapterField.isAccessible = true
            val pageTransformerAdapter = pageTransformerAdapterField[viewPager2]
            // Each adapter is patched only when it exists; a null adapter is skipped without
            // error.
            if (pageTransformerAdapter != null) {
                val adapterLayoutManagerField = pageTransformerAdapter.javaClass.getDeclaredField("mLayoutManager")
                adapterLayoutManagerField.isAccessible = true
                adapterLayoutManagerField[pageTransformerAdapter] = proxy
            }
            val scrollEventAdapterField = ViewPager2::class.java.getDeclaredField("mScrollEventAdapter")
            scrollEventAdapterField.isAccessible = true
            val scrollEventAdapter = scrollEventAdapterField[viewPager2]
            if (scrollEventAdapter != null) {
                val scrollEventLayoutManagerField = scrollEventAdapter.javaClass.getDeclaredField("mLayoutManager")
                scrollEventLayoutManagerField.isAccessible = true
                scrollEventLayoutManagerField[scrollEventAdapter] = proxy
            }
        } catch (e: Exception) {
            // Any failure here is logged and swallowed, and steps that already ran stay in effect:
            // if it fails after the proxy is set, the proxy remains installed while later
            // references still point at the original manager.
            ErrorLogger.logException(e)
        }
    }

    /**
     * Layout manager that forwards layout-space and accessibility calls to the original manager
     * and uses [scrollDuration] for smooth scrolling.
     */
    class ProxyLayoutManger(context: Context?, delegate: LinearLayoutManager, scrollDuration: Long) : LinearLayoutManager(context, delegate.orientation, false) {
        private val delegate: LinearLayoutManager
        val scrollDuration: Long

        /**
         * Calls the protected method by reflection on the original manager's own class, so the
         * extra space it puts into extraLayoutSpace is used for the proxy's layout; if the lookup
         * or call throws, the exception is logged and the array keeps the values it already had.
         */
        public override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            try {
                val declaredMethod = delegate.javaClass.getDeclaredMethod("calculateExtraLayoutSpace", *arrayOf(state.javaClass, extraLayoutSpace.javaClass))
                declaredMethod.isAccessible = true
                declaredMethod.invoke(delegate, state, extraLayoutSpace)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        override fun onInitializeAccessibilityNodeInfo(recycler: RecyclerView.Recycler, state: RecyclerView.State, info: AccessibilityNodeInfoCompat) {
            delegate.onInitializeAccessibilityNodeInfo(recycler, state, info)
        }

        override fun performAccessibilityAction(recycler: RecyclerView.Recycler, state: RecyclerView.State, action: Int, args: Bundle?): Boolean {
            return delegate.performAccessibilityAction(recycler, state, action, args)
        }

        override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
            return delegate.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
        }

        /**
         * Ignores the distance scrolled: every smooth scroll gets the same deceleration time, for
         * example scrollDuration 500 gives (500 * 0.618).toInt() = 309 ms.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                public override fun calculateTimeForDeceleration(dx: Int): Int {
                    return (scrollDuration * 0.618).toInt()
                }
            }
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }

        init {
            this.delegate = delegate
            this.scrollDuration = scrollDuration
        }
    }
}
