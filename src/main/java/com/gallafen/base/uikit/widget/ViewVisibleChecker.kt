/*
 * Tracks whether a target view is sufficiently on screen, calls a callback when that changes, and
 * sends a delayed exposure signal. Attaching to the window registers one shared CheckListener on
 * each relevant ancestor: a NestedRefreshLayout, a RecyclerView, an AppBarLayout, or the
 * AppBarLayouts inside a CoordinatorLayout. Every layout, scroll or offset event from these calls
 * updateVisibility. updateVisibility recomputes isSufficientlyVisible and calls dispatchVisibility
 * only on a change. That in turn fires onVisible and schedules checkRunnable 500 ms later, or
 * fires onHidden and cancels it. Detaching removes the listeners on a posted task unless the view
 * has been reattached by then.
 */
package com.gallafen.base.uikit.widget

import android.graphics.Rect
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.google.android.material.appbar.AppBarLayout
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

/**
 * 监听滚动、布局及偏移变化，检测目标控件的可见状态并回调
 */
class ViewVisibleChecker(val target: View, var listener: VisibilityCallback?) :
    View.OnAttachStateChangeListener {

    /**
     * Last reported state; starts false, and callbacks fire only when a new check differs from it.
     */
    private var visible: Boolean

    /**
     * Posted 500 ms after onVisible; it reports exposure only if the view is still visible when it
     * runs.
     */
    private val checkRunnable = Runnable {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-456119782")) {
            ipChange!!.`ipc$dispatch`("-456119782", arrayOf<Any>(this))
            return@Runnable
        }
        if (visible) {
            listener?.onExposed(target)
        }
    }

    interface VisibilityCallback {
        /**
         * 在目标控件可见时回调
         */
        fun onVisible(view: View)

        /**
         * 在onVisible+500ms后，调用一次，表示已曝光
         */
        fun onExposed(view: View)

        /**
         * 在目标控件不可见时回调
         */
        fun onHidden(view: View)
    }

    fun dispatchVisibility() {
        val ipChange = ipChange
        // Forwards to an installed patch dispatcher when it claims this id; the same guard opens
        // the other methods here.
        if (AndroidInstantRuntime.support(ipChange, "1666991552")) {
            ipChange!!.`ipc$dispatch`("1666991552", arrayOf<Any>(this))
            return
        }
        if (visible) {
            // Removing before reposting keeps at most one pending exposure and restarts the 500 ms
            // window on each visible transition.
            MainThreadExecutor.remove(checkRunnable)
            listener?.onVisible(target)
            MainThreadExecutor.postDelayed(500, checkRunnable)
        } else {
            // Cancelling here means a view hidden within 500 ms of appearing is never reported as
            // exposed.
            MainThreadExecutor.remove(checkRunnable)
            listener?.onHidden(target)
        }
    }

    fun resetVisible() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1904444154")) {
            ipChange!!.`ipc$dispatch`("1904444154", arrayOf<Any>(this))
            return
        }
        // Does not dispatch anything; the next updateVisibility then reports visible again if the
        // view is on screen.
        visible = false
    }

    /**
     * A single object implements all three listener types, so the same instance can be registered
     * on any ancestor kind and later removed.
     */
    inner class CheckListener : RecyclerView.OnScrollListener(), View.OnLayoutChangeListener,
        AppBarLayout.OnOffsetChangedListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
            oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            var v: View? = v
            val ipChange = ipChange
            if (AndroidInstantRuntime.support(ipChange, "-982017289")) {
                ipChange!!.`ipc$dispatch`(
                    "-982017289", arrayOf<Any>(
                        this, v!!, left, top, right,
                        bottom, oldLeft, oldTop, oldRight, oldBottom
                    )
                )
                return
            }
            updateVisibility()
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            var appBarLayout: AppBarLayout? = appBarLayout
            val ipChange = ipChange
            if (AndroidInstantRuntime.support(ipChange, "447371343")) {
                ipChange!!.`ipc$dispatch`("447371343", arrayOf<Any>(this, appBarLayout!!, verticalOffset))
                return
            }
            updateVisibility()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            var recyclerView: RecyclerView? = recyclerView
            val ipChange = ipChange
            if (AndroidInstantRuntime.support(ipChange, "-172360914")) {
                ipChange!!.`ipc$dispatch`("-172360914", arrayOf<Any>(this, recyclerView!!, dx, dy))
                return
            }
            updateVisibility()
        }
    }

    private val checkListener: CheckListener = CheckListener()

    override fun onViewAttachedToWindow(v: View) {
        var v: View? = v
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "-1657572311")) {
            ipChange!!.`ipc$dispatch`("-1657572311", arrayOf<Any>(this, v!!))
            return
        }
        // Walks up to the root; the loop ends at the first parent that is not a View.
        var parent = target.parent
        while (parent is View) {
            if (parent is NestedRefreshLayout) {
                // Removing before adding keeps a single registration when the view is attached
                // repeatedly.
                parent.removeOnLayoutChangeListener(checkListener)
                parent.addOnLayoutChangeListener(checkListener)
            } else if (parent is RecyclerView) {
                parent.removeOnScrollListener(checkListener)
                parent.addOnScrollListener(checkListener)
            } else if (parent is AppBarLayout) {
                parent.removeOnOffsetChangedListener(checkListener)
                parent.addOnOffsetChangedListener(checkListener)
            } else if (parent is CoordinatorLayout) {
                // An AppBarLayout is a sibling of the scrolling content rather than an ancestor,
                // so the coordinator's children are scanned for it.
                val last = parent.childCount
                for (i in 0..last) {
                    val child = parent.getChildAt(i)
                    if (child is AppBarLayout) {
                        child.removeOnOffsetChangedListener(checkListener)
                        child.addOnOffsetChangedListener(checkListener)
                    }
                }
            }
            parent = parent.getParent()
        }
        // Gives an initial reading as soon as the view is attached.
        updateVisibility()
    }

    override fun onViewDetachedFromWindow(v: View) {
        var v: View? = v
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "629379686")) {
            ipChange!!.`ipc$dispatch`("629379686", arrayOf<Any>(this, v!!))
            return
        }
        // The ancestor chain is captured now because it may have changed by the time the posted
        // task runs.
        val ancestors = ArrayList<View>()
        var ancestor = target.parent
        while (ancestor is View) {
            ancestors.add(ancestor)
            ancestor = ancestor.getParent()
        }
        MainThreadExecutor.post(Runnable {
            val ipChange = ipChange
            if (AndroidInstantRuntime.support(ipChange, "1088324232")) {
                ipChange!!.`ipc$dispatch`("1088324232", arrayOf<Any>(this))
                return@Runnable
            }
            // If the view was reattached in the meantime, its listeners are still needed and are
            // left in place.
            if (target.isAttachedToWindow) {
                return@Runnable
            }
            for (parent in ancestors) {
                if (parent is NestedRefreshLayout) {
                    parent.removeOnLayoutChangeListener(checkListener)
                } else if (parent is RecyclerView) {
                    parent.removeOnScrollListener(checkListener)
                } else if (parent is AppBarLayout) {
                    parent.removeOnOffsetChangedListener(checkListener)
                } else if (parent is CoordinatorLayout) {
                    val last = parent.childCount
                    for (i in 0..last) {
                        val child = parent.getChildAt(i)
                        if (child is AppBarLayout) {
                            child.removeOnOffsetChangedListener(checkListener)
                        }
                    }
                }
            }
            // The view is no longer attached, so this yields false and fires onHidden if the view
            // had been visible.
            updateVisibility()
        })
    }

    fun updateVisibility() {
        val ipChange = ipChange
        if (AndroidInstantRuntime.support(ipChange, "1840014962")) {
            ipChange!!.`ipc$dispatch`("1840014962", arrayOf<Any>(this))
            return
        }
        // Example: visible is true and the view scrolls off, so current is false, visible flips,
        // and onHidden fires once; later scroll events with the same result do nothing.
        val current = isSufficientlyVisible
        if (current != visible) {
            visible = current
            dispatchVisibility()
        }
    }

    /**
     * 有50%以上的面积露出来 或视图完整显示出来
     */
    private val isSufficientlyVisible: Boolean
        private get() {
            val ipChange = ipChange
            if (AndroidInstantRuntime.support(ipChange, "-2037805591")) {
                return ipChange!!.`ipc$dispatch`("-2037805591", arrayOf<Any>(this)) as Boolean
            }
            // A view that is detached, or hidden itself or through an ancestor, counts as not
            // visible.
            if (!target.isAttachedToWindow || !target.isShown) {
                return false
            }
            val r = Rect()
            // r即为当前View可视区域，当r区域达到View区域的50%时才认为View对用户是可见的
            val visible = target.getGlobalVisibleRect(r)
            if (!visible) {
                return false
            }
            // A zero-size view is never visible, which also avoids dividing by zero below.
            val area = target.width * target.height
            if (area <= 0) {
                return false
            }
            val visibleArea = r.width() * r.height()
            var reach60Percent = false
            // Example: a 100x200 view with 100x100 showing gives 10000 / 20000 = 0.5, which
            // passes.
            if (visibleArea.toDouble() / area >= 0.5f) {
                reach60Percent = true
            }
            if (reach60Percent) {
                return true
            }

            // 完全显示出来
            val parentView = target.parent as? View
            // Without a View parent both sizes are 0, so only the full-width or full-height match
            // decides.
            val parentViewW = parentView?.width ?: 0
            val parentViewH = parentView?.height ?: 0
            // Example: a 1080x5000 view in a parent 1920 tall showing 1080x1920 reaches only 0.384
            // of its area, but it is full width and fills the parent's height, so it counts.
            return if (r.width() == target.width && r.height() >= parentViewH) {
                true
            } else r.height() == target.height && r.width() >= parentViewW
        }

    companion object {
        @Transient
        private var ipChange: IpChange? = null

    }

    init {
        visible = false
        target.addOnAttachStateChangeListener(this)
        // The attach listener does not fire for an attach that has already happened, so that case
        // is run by hand here.
        if (target.isAttachedToWindow) {
            onViewAttachedToWindow(target)
        }
    }
}
