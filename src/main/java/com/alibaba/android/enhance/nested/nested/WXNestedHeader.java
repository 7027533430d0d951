/*
 * A Weex container backed by an AppBarLayout keeps snap and enterAlways settings and turns them
 * into AppBarLayout scroll flags on headerLayoutParams. It also provides FlingBehavior, an
 * AppBarLayout behavior that recomputes whether a fling was consumed from the scroll state of a
 * RecyclerView, either directly or inside a WXSwipeLayout. When a NestedScrollDelegate is set,
 * that behavior hands nested-scroll start and touch events to it; otherwise it falls back to the
 * default AppBarLayout handling.
 */
package com.alibaba.android.enhance.nested.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.refresh.core.WXSwipeLayout;

import com.alibaba.android.enhance.nested.behavior.NestedScrollDelegate;

public class WXNestedHeader extends WXVContainer<AppBarLayout> {

    public ViewGroup headerContainer;
    /**
     * Stays null until assigned elsewhere, and while it is null updateScrollFlags does nothing, so
     * stored snap and enterAlways values take effect only on a later call once it is set.
     */
    public AppBarLayout.LayoutParams headerLayoutParams;
    public boolean snap;
    public boolean enterAlways;

    public ViewGroup getHeaderContainer() {
        return headerContainer;
    }

    public void setSnap(boolean snap){
        this.snap = snap;
        updateScrollFlags(snap, enterAlways);
    }

    public void setEnterAlways(boolean enterAlways){
        this.enterAlways = enterAlways;
        updateScrollFlags(snap, enterAlways);
    }

    public final void updateScrollFlags(boolean snap, boolean enterAlways){
        if (null != headerLayoutParams) {
            // SCROLL and EXIT_UNTIL_COLLAPSED are always set and snap adds SNAP, so snap=true with
            // enterAlways=false gives SNAP|SCROLL|EXIT_UNTIL_COLLAPSED.
            int flags = snap ? (AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) : (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            // optionally let the header re-enter as soon as the content scrolls down
            flags |= enterAlways ? AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0;
            headerLayoutParams.setScrollFlags(flags);
        }
    }

    /**
     * The two-argument constructor is the form CoordinatorLayout calls when a behavior is named in
     * layout attributes.
     */
    public static class FlingBehavior extends AppBarLayout.Behavior {

        /**
         * When set, this fully replaces the default handling of nested-scroll start and touch
         * events.
         */
        public NestedScrollDelegate delegate;

        public FlingBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                     float velocityX, float velocityY, boolean consumed) {
            // The incoming consumed value is replaced: a fling counts as consumed when velocityY
            // is positive or the list is already scrolled past its top (offset above zero), so
            // only an upward fling on a list at offset 0 is passed on as unconsumed.
            if (target instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) target;
                consumed = velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0;
            }

            if(target instanceof WXSwipeLayout){
                // With several RecyclerView children, each one overwrites consumed, so the last
                // one decides.
                for(int i=0;i<((WXSwipeLayout)target).getChildCount();i++){
                    View childView = ((WXSwipeLayout)target).getChildAt(i);
                    if(childView instanceof RecyclerView){
                        consumed = velocityY > 0 || ((RecyclerView)childView).computeVerticalScrollOffset() > 0;
                    }
                }
            }

            // Any Throwable from the superclass is swallowed and the fling is reported as not
            // handled.
            try {
                return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
            } catch (Throwable throwable) {
                return false;
            }
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            // The delegate's answer is returned as is and the superclass check is skipped.
            if(null != delegate){
                return delegate.onStartNestedScroll(child);
            }
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            if(null != delegate){
                return delegate.onTouchEvent(parent, child, ev);
            }
            return super.onTouchEvent(parent, child, ev);
        }
    }
}
