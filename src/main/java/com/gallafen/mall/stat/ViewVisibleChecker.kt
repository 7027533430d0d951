/*
 * Tracks whether a view is exposed on screen and reports changes to a callback. On attach it walks
 * the ancestor chain and hooks one shared listener into refresh layouts, recycler views and app
 * bars, including app bars that are direct children of coordinator layouts. Each layout, scroll or
 * offset event then recomputes exposure. Becoming visible triggers onShown and schedules onExposed
 * 500 ms later, which fires only if the view is still visible. Becoming hidden cancels that and
 * triggers onHidden, and detaching removes the listeners on a posted task.
 */
package com.gallafen.mall.stat

import android.graphics.Rect
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.google.android.material.appbar.AppBarLayout
import com.gallafen.base.uikit.widget.NestedRefreshLayout

class ViewVisibleChecker(val target: View, var callback: VisibilityCallback?) :
        View.OnAttachStateChangeListener {

    /**
     * Last computed exposure; updateVisibility dispatches only when a new result differs from this
     * value.
     */
    var visible = false

    val checkListener = CheckListener()

    /**
     * Runs 500 ms after the view becomes visible and reports onExposed only if it has stayed
     * visible the whole time.
     */
    private val checkRunnable = Runnable {
        if (visible) {
            callback?.onExposed(target)
        }
    }

    init {
        // Registers before checking attachment, so a view that is already in a window gets its
        // ancestors hooked up at once.
        target.addOnAttachStateChangeListener(this)

        if (target.isAttachedToWindow) {
            onViewAttachedToWindow(target)
        }
    }

    fun dispatchVisibilityChange() {
        if (visible) {
            // Cancelling the pending check first means a view that flickers in and out within 500
            // ms restarts the timer instead of reporting onExposed twice.
            TaskExecutor.removeTask(checkRunnable)
            callback?.onShown(target)
            TaskExecutor.postDelayed(500, checkRunnable)
        } else {
            TaskExecutor.removeTask(checkRunnable)
            callback?.onHidden(target)
        }
    }

    /**
     * Clears the flag without any callbacks, so the next updateVisibility that finds the view
     * exposed dispatches onShown again.
     */
    fun markHidden() {
        visible = false
    }

    /**
     * One instance is shared across all ancestors; every layout, scroll or app-bar offset event
     * re-runs the exposure check.
     */
    inner class CheckListener : RecyclerView.OnScrollListener(),
            View.OnLayoutChangeListener,
            AppBarLayout.OnOffsetChangedListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            updateVisibility()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateVisibility()
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            updateVisibility()
        }
    }

    override fun onViewAttachedToWindow(v: View?) {
        var view: View? = target.parent as? View
        while (view != null) {
            when (view) {
                is NestedRefreshLayout -> {
                    // Removing before adding keeps repeated attaches from registering the same
                    // listener twice on an ancestor.
                    view.removeOnLayoutChangeListener(checkListener)
                    view.addOnLayoutChangeListener(checkListener)
                }
                is RecyclerView -> {
                    view.removeOnScrollListener(checkListener)
                    view.addOnScrollListener(checkListener)
                }
                is AppBarLayout -> {
                    view.removeOnOffsetChangedListener(checkListener)
                    view.addOnOffsetChangedListener(checkListener)
                }
                is CoordinatorLayout -> {
                    (0..view.childCount).forEach {
                        (view.getChildAt(it) as? AppBarLayout)?.apply {
                            removeOnOffsetChangedListener(checkListener)
                            addOnOffsetChangedListener(checkListener)
                        }
                    }
                }
            }
            view = view.parent as? View
        }
        updateVisibility()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        // Ancestors are captured now, while the parent chain is still reachable, because the
        // cleanup runs later.
        val ancestors = generateSequence(target.parent as? View) { it.parent as? View }.toList()
        TaskExecutor.post(Runnable {
            // A detach followed by an attach before this task runs keeps its listeners.
            if (target.isAttachedToWindow) {
                return@Runnable
            }
            for (view in ancestors) {
                when (view) {
                    is NestedRefreshLayout -> {
                        view.removeOnLayoutChangeListener(checkListener)
                    }
                    is RecyclerView -> {
                        view.removeOnScrollListener(checkListener)
                    }
                    is AppBarLayout -> {
                        view.removeOnOffsetChangedListener(checkListener)
                    }
                    is CoordinatorLayout -> {
                        (0..view.childCount).forEach {
                            (view.getChildAt(it) as? AppBarLayout)?.apply {
                                removeOnOffsetChangedListener(checkListener)
                            }
                        }
                    }
                }
            }
            // The view is detached here, so isExposed returns false and onHidden fires if it was
            // visible.
            updateVisibility()
        })
    }

    // Exposed when at least half of the view's area is visible, or when it is fully
    // visible along one axis and fills its parent along the other.
    fun isExposed(): Boolean {
        if (target.isAttachedToWindow && target.isShown) {
            val visibleRect = Rect()
            if (target.getGlobalVisibleRect(visibleRect)) {
                val display = target.width * target.height
                if (display > 0) {
                    val visible = visibleRect.width() * visibleRect.height()
                    // Example: a 100x200 view showing 100x100 gives exactly 0.5 and counts as
                    // exposed.
                    if (visible.toDouble() / display >= 0.5f) {
                        return true
                    }
                    val parent = target.parent as? View
                    val parentWidth = parent?.width ?: 0
                    val parentHeight = parent?.height ?: 0
                    // Example: a 2000-tall view in a 600-tall parent, fully visible in width and
                    // showing 600 rows, is only 0.3 visible but fills the parent's height.
                    if ((visibleRect.width()  == target.width && visibleRect.height() >= parentHeight) ||
                            (visibleRect.height() == target.height && visibleRect.width() >= parentWidth)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun updateVisibility() {
        val newVisible = isExposed()
        if (newVisible != visible) {
            visible = newVisible
            dispatchVisibilityChange()
        }
    }

    /**
     * onShown fires on each hidden-to-visible change, onExposed follows 500 ms later if the view
     * is still visible, and onHidden fires on each visible-to-hidden change.
     */
    interface VisibilityCallback {
        fun onExposed(view: View)
        fun onHidden(view: View)
        fun onShown(view: View)
    }
}
