/*
 * Replaces the hidden layout manager inside a ViewPager2 with a proxy whose smooth scrolls use a
 * set deceleration time. applyProxyLayoutManager installs the proxy on the pager's inner
 * RecyclerView and uses reflection to point the pager and its helpers at it. The proxy passes
 * extra layout space, accessibility and child rectangle requests to the original manager, so those
 * keep the pager's own behaviour. Any failure is only logged, and steps done before it stay in
 * place.
 */
package com.gallafen.mall.ui.banner

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.arch.library.base.log.Logger

object ViewPager2Helper {
    internal class ProxyLayoutManger(
        context: Context,
        private val delegate: LinearLayoutManager,
        private val scrollDuration: Long
    ) : LinearLayoutManager(context, delegate.orientation, false) {
        fun getScrollDuration(): Long {
            return scrollDuration
        }

        /**
         * The method is looked up only on the delegate's runtime class and matched by the runtime
         * classes of the arguments. If no match is found, the error is logged and extraLayoutSpace
         * is left as passed in.
         */
        override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            try {
                val declaredMethod = delegate.javaClass.getDeclaredMethod(
                    "calculateExtraLayoutSpace",
                    state.javaClass,
                    extraLayoutSpace.javaClass
                )
                declaredMethod.isAccessible = true
                declaredMethod.invoke(delegate, state, extraLayoutSpace)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        override fun onInitializeAccessibilityNodeInfoForItem(
            recycler: RecyclerView.Recycler, state: RecyclerView.State,
            host: View, info: AccessibilityNodeInfoCompat
        ) {
            // Forwarded so accessibility reports pages the way the original manager does.
            delegate.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info)
        }

        override fun onInitializeAccessibilityNodeInfo(
            recycler: RecyclerView.Recycler, state: RecyclerView.State,
            info: AccessibilityNodeInfoCompat
        ) {
            delegate.onInitializeAccessibilityNodeInfo(recycler, state, info)
        }

        override fun performAccessibilityAction(
            recycler: RecyclerView.Recycler, state: RecyclerView.State,
            action: Int, args: Bundle?
        ): Boolean {
            return delegate.performAccessibilityAction(recycler, state, action, args)
        }

        override fun requestChildRectangleOnScreen(
            parent: RecyclerView, child: View,
            rect: Rect, immediate: Boolean, focusedChildVisible: Boolean
        ): Boolean {
            // Forwarded so focus and scroll-into-view requests follow the original manager's
            // handling.
            return delegate.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateTimeForDeceleration(dx: Int): Int {
                    // With the default 800 ms this gives 494 ms for each deceleration phase,
                    // whatever the distance.
                    return (scrollDuration * 0.618).toInt()
                }
            }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }

    fun applyProxyLayoutManager(
        viewPager2: ViewPager2,
        animationDuration: Long
    ) {
        try {
            // The cast assumes the pager's first child is its inner RecyclerView with a
            // LinearLayoutManager. Otherwise the exception is logged and nothing is changed.
            val recyclerView = viewPager2.getChildAt(0) as RecyclerView
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val proxyLayoutManger = ProxyLayoutManger(viewPager2.context, layoutManager, animationDuration)
            recyclerView.layoutManager = proxyLayoutManger
            val layoutManagerField = RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
            layoutManagerField.isAccessible = true
            // Points the original manager back at the recycler view so the calls the proxy
            // forwards to it can reach the view.
            layoutManagerField[layoutManager] = recyclerView
            val declaredField = ViewPager2::class.java.getDeclaredField("mLayoutManager")
            declaredField.isAccessible = true
            // The pager reads positions through this field, so it must name the manager that
            // actually lays out the pages.
            declaredField[viewPager2] = proxyLayoutManger
            val declaredField2 = ViewPager2::class.java.getDeclaredField("mPageTransformerAdapter")
            declaredField2.isAccessible = true
            val o = declaredField2[viewPager2]
            // Skipped when the pager has no such helper, and the same holds for the scroll event
            // adapter below.
            if (o != null) {
                val declaredField3 = o.javaClass.getDeclaredField("mLayoutManager")
                declaredField3.isAccessible = true
                declaredField3[o] = proxyLayoutManger
            }
            val declaredField4 = ViewPager2::class.java.getDeclaredField("mScrollEventAdapter")
            declaredField4.isAccessible = true
            val scrollEventAdapter = declaredField4[viewPager2]
            if (scrollEventAdapter != null) {
                val declaredFieldSEA = scrollEventAdapter.javaClass.getDeclaredField("mLayoutManager")
                declaredFieldSEA.isAccessible = true
                // Scroll state and offsets are read from the proxy, which now owns the layout.
                declaredFieldSEA[scrollEventAdapter] = proxyLayoutManger
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
