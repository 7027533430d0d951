/*
 * Turns a view's on-screen share into callbacks: onVisible when at least half of it shows,
 * onHidden when it no longer does, and onExposed once it has stayed visible through a delay. While
 * the view is attached, one CheckListener sits on every RecyclerView and AppBarLayout ancestor and
 * on the AppBarLayout children of CoordinatorLayout ancestors. Each of their events re-runs
 * checkVisibility, which reports only changes of the visible flag.
 */
package com.r2.diablo.live.livestream.modules.home.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper

class ViewVisibleChecker(val target:View, callback:VisibilityCallback?) :View.OnAttachStateChangeListener {

    interface VisibilityCallback {
        fun onVisible(view: View)
        fun onHidden(view: View)
        fun onExposed(view: View)
    }

    var callback: VisibilityCallback? = callback
        private set

    private var visible=false
    private val listener=CheckListener()

    /**
     * Reads visible when it runs, not when it is posted, so onExposed fires only if the view is
     * still marked visible at that moment.
     */
    private val checkTask = Runnable {
        if (visible) {
            callback?.onExposed(target)
        }
    }

    init {
        target.addOnAttachStateChangeListener(this)
        // A view that is already in a window gets no attach event, so the ancestors are hooked
        // now.
        if (target.isAttachedToWindow) {
            onViewAttachedToWindow(target)
        }
    }

    /**
     * Both branches drop a pending exposure task first, so hiding cancels onExposed and becoming
     * visible again restarts the whole delay.
     */
    fun notifyVisibilityChanged() {

        if (visible){
            ThreadHelper.removeCallbacks(checkTask)
            callback?.onVisible(target)
            ThreadHelper.postDelayed(500, checkTask)
        }else{
            ThreadHelper.removeCallbacks(checkTask)
            callback?.onHidden(target)
        }


    }

    /**
     * Clears the flag silently, so the next check that finds the view visible reports onVisible
     * again, as a rebound holder needs.
     */
    fun reset() {
        visible=false
    }


    override fun onViewAttachedToWindow(v: View?) {
        var usingView: View? = target
        var parent = usingView?.parent as? View

        while (parent != null) {

            if (parent is RecyclerView) {
                parent.removeOnScrollListener(listener)
                parent.addOnScrollListener(listener)
            } else if (parent is AppBarLayout) {
                parent.removeOnOffsetChangedListener(listener)
                parent.addOnOffsetChangedListener(listener)
            } else if ((parent is CoordinatorLayout)) {
                // AppBarLayout children of a coordinator are not on the parent chain, so they are
                // found by scanning its direct children.
                val p = parent as ViewGroup
                val childCount = p.childCount
                for (i in 0..childCount) {
                    val childView = p.getChildAt(i)
                    if (childView is AppBarLayout) {
                        childView.removeOnOffsetChangedListener(listener)
                        childView.addOnOffsetChangedListener(listener)

                    }
                }
            }

            usingView = parent
            parent = usingView?.parent as? View
        }


        // Evaluate at once, as no scroll or offset event may follow the attach.
        checkVisibility()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        // Capture the parent chain now, while the view is still in the hierarchy, because the
        // posted task runs later, when parents may already be unset.
        val ancestors = ArrayList<View>()
        var ancestor = target.parent as? View
        while (ancestor != null) {
            ancestors.add(ancestor)
            ancestor = ancestor.parent as? View
        }
        ThreadHelper.post(
                Runnable {
                    // Skip cleanup if the view was reattached before this ran, which keeps its
                    // listeners in place.
                    if (target.isAttachedToWindow) return@Runnable
                    var index = 0
                    var parent: View? = ancestors.getOrNull(index)

                    while (parent != null) {

                        if (parent is RecyclerView) {
                            parent.removeOnScrollListener(listener)
                        } else if (parent is AppBarLayout) {
                            parent.removeOnOffsetChangedListener(listener)
                        } else if ((parent is CoordinatorLayout)) {
                            val p = parent as ViewGroup
                            val childCount = p.childCount
                            for (i in 0..childCount) {
                                val childView = p.getChildAt(i)
                                if (childView is AppBarLayout) {
                                    childView.removeOnOffsetChangedListener(listener)

                                }
                            }
                        }

                        index++
                        parent = ancestors.getOrNull(index)
                    }


                    // The view is now detached, so isSufficientlyVisible returns false and a view
                    // that was visible reports onHidden here.
                    checkVisibility()
                }
        )

    }



    fun checkVisibility() {
        val sufficientlyVisible = isSufficientlyVisible()
        if (sufficientlyVisible != visible) {
            visible = sufficientlyVisible
            notifyVisibilityChanged()
        }
    }

    fun isSufficientlyVisible(): Boolean {
        if (target.isAttachedToWindow && target.isShown) {
            val rect = Rect()
            val visible = target.getGlobalVisibleRect(rect)
            if (visible) {
                // 可见展示区域占总面积的一半为可见
                val totalArea = target.width * target.height
                if (totalArea <= 0) {
                    return false
                }
                val width = rect.width()
                val height = rect.height()
                // This is the share of the view's own area inside the clipped on-screen rect. For
                // example, a 100x200 view with a 100x100 visible part gives 10000/20000 = 0.5,
                // which counts as visible.
                val percent = (width * height).toDouble() / totalArea
                if (percent >= 0.5f) {
                    return true
                }
                // 或者对于高度只有max的视图可能永远到达不了0.5的百分比，所以对于较大高度的，可见高度达到max高度也算可见
                val parentView = target.parent as? View
                val parentWidth = parentView?.width ?: 0
                val parentHeight = parentView?.height ?: 0
                // Fallback for views bigger than their parent: a 100x2000 view in a 100x800 parent
                // showing 100x800 is only 0.4 visible, yet it fills the parent's height at full
                // width, so it counts.
                return (width == target.width && height >= parentHeight) || (height == target.height && width >= parentWidth)
            }
        }
        return false
    }


    inner class CheckListener: RecyclerView.OnScrollListener(), View.OnLayoutChangeListener, AppBarLayout.OnOffsetChangedListener{
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            checkVisibility()
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            checkVisibility()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            checkVisibility()
        }

    }
}
