/*
 * Tracks whether a list item is on screen and reports an exposure once it has stayed visible for
 * half a second. The companion's attach and detach entry points switch tracking on and off, and
 * while attached, scrolls of the holder's own RecyclerView or of an optional outer list re-check
 * how much of the item view is showing. Each change of the visible flag posts or cancels a delayed
 * task that calls onDelayedShow, and is passed down to LogViewHolder items of a nested list from
 * getRecyclerView.
 */
package com.gallafen.mall.common.ralvitix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.commonlibrary.utils.ThreadUtils
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder

open class LogViewHolder(view: View) : BaseViewHolder(view) {
    private var recyclerView: RecyclerView? = null
    private var attached = false
    private var visible = false
    /**
     * Share of the item's area that must be on screen: a 100x200 view with 100x120 showing gives
     * 12000/20000 = 0.6, counted as visible, while exactly 0.5 is not.
     */
    private val visibilityThreshold = 0.5f
    private val delayMillis = 500L
    private val scrollListener = ScrollListener()
    /**
     * One shared Runnable instance, so the removal in scheduleVisibilityUpdate cancels the same
     * task that was posted earlier.
     */
    private val updateRunnable = Runnable { onDelayedShow() }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Every scroll re-checks with parentVisible true, and the holder's attached flag still
            // decides the outcome.
            this@LogViewHolder.updateVisibility(true)
        }
    }

    protected open fun getRecyclerView(): RecyclerView? = null

    protected open fun getListRecyclerView(): RecyclerView? = null

    /** The list this holder's view is in, or null while it is not in one. */
    protected fun findRecyclerView(): RecyclerView? = itemView.parent as? RecyclerView

    private fun updateVisibility(parentVisible: Boolean) {
        val target = if (attached && parentVisible) {
            ensureRecyclerView()
            // With no RecyclerView parent the fallback is true, so the holder counts as visible.
            recyclerView?.let { isViewVisible(it, itemView) } ?: (attached && parentVisible)
        } else {
            false
        }
        // Only a change of state goes further, so repeated scroll events don't restart the delayed
        // task.
        if (target == visible) return
        visible = target
        scheduleVisibilityUpdate()
        updateChildrenVisibility(target)
    }

    open fun onShown() {}

    open fun onHidden() {}

    open fun onDelayedShow() = onExposure()

    /** The holder has been on screen for delayMillis. */
    protected open fun onExposure() {}

    open fun attach() {
        attached = true
        ensureRecyclerView()
        // Removing before adding keeps a repeated attach from registering the listener twice.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        getListRecyclerView()?.removeOnScrollListener(scrollListener)
        getListRecyclerView()?.addOnScrollListener(scrollListener)
        updateVisibility(true)
    }

    open fun detach() {
        // Clearing attached first makes the following updateVisibility compute false, which
        // cancels any pending exposure.
        attached = false
        ensureRecyclerView()
        recyclerView?.removeOnScrollListener(scrollListener)
        getListRecyclerView()?.removeOnScrollListener(scrollListener)
        updateVisibility(true)
    }

    private fun updateChildrenVisibility(parentVisible: Boolean) {
        val rv = getRecyclerView() ?: return
        val count = rv.childCount
        for (i in 0 until count) {
            val child = rv.getChildAt(i)
            val holder = rv.getChildViewHolder(child)
            if (holder is LogViewHolder) {
                // A hidden parent forces nested holders hidden, while a visible one lets each
                // nested holder check its own area.
                holder.updateVisibility(parentVisible)
            }
        }
    }

    private fun scheduleVisibilityUpdate() {
        if (visible) {
            if (delayMillis > 0) {
                // Reposting restarts the 500 ms wait, so onDelayedShow runs only if the holder
                // stays visible that long without being hidden in between.
                ThreadUtils.removeTaskOnUiThread(updateRunnable)
                ThreadUtils.scheduleTaskOnUiThread(delayMillis, updateRunnable)
            } else {
                onShown()
            }
        } else {
            if (delayMillis > 0) {
                ThreadUtils.removeTaskOnUiThread(updateRunnable)
            } else {
                onHidden()
            }
        }
    }

    private fun ensureRecyclerView() {
        // The first RecyclerView parent found is cached and is not cleared afterwards.
        if (recyclerView == null) {
            val parent = itemView.parent
            if (parent is RecyclerView) {
                recyclerView = parent
            }
        }
    }

    // Visible when more than the threshold share of the view's area is on screen
    private fun isViewVisible(recyclerView: RecyclerView, view: View): Boolean {
        if (!recyclerView.isAttachedToWindow) return false
        val rect = Rect()
        val visibleToUser = view.getGlobalVisibleRect(rect)
        val totalArea = view.width * view.height
        val visibleRatio = if (visibleToUser && totalArea > 0) {
            (rect.width() * rect.height()).toDouble() / totalArea
        } else {
            0.0
        }
        return visibleRatio > visibilityThreshold
    }

    companion object {
        /** The attach/detach entry the adapters call (LogViewHolder.tracker.onAttached(holder)). */
        @JvmField
        val tracker = this

        /** Same as onAttached, the form the legacy goods list adapters call. */
        fun onViewAttached(holder: BaseViewHolder) = onAttached(holder)

        /** Same as onDetached, the form the legacy goods list adapters call. */
        fun onViewDetached(holder: BaseViewHolder) = onDetached(holder)

        /**
         * Holders that are not LogViewHolder are ignored, so adapters can pass every holder here.
         */
        fun onAttached(holder: BaseViewHolder) {
            if (holder is LogViewHolder) {
                holder.attach()
            }
        }

        fun onDetached(holder: BaseViewHolder) {
            if (holder is LogViewHolder) {
                holder.detach()
            }
        }
    }
}
