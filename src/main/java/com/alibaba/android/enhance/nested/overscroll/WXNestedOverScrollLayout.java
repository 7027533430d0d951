/*
 * FrameLayout that sits in a nested-scrolling chain as both parent and child. Scroll, pre-scroll
 * and fling events from descendants are re-dispatched to its own nested-scrolling parent through a
 * NestedScrollingChildHelper. A NestedScrollingParentHelper records the axes this view accepted as
 * a parent. scrollState moves to SCROLLING when a nested scroll is accepted and to STOPPED when it
 * ends. The legacy untyped callbacks delegate to the typed ones with type 0, and each touch
 * interception cancels any running overScrollAnimator.
 */
package com.alibaba.android.enhance.nested.overscroll;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;

import internal.enhance.component.nested.scroll.overscroll.OverScrollHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ╔════════════════════════════════════════════════════════════════════════════
 * ║                          嵌套滚动布局容器，提供越界回弹能力
 * ║
 * ╚════════════════════════════════════════════════════════════════════════════
 *
 */
public class WXNestedOverScrollLayout extends FrameLayout implements NestedScrollingChild2, NestedScrollingParent2 {

  /**
   * Starts as IDLE. onNestedScrollAccepted sets SCROLLING and onStopNestedScroll sets STOPPED, and
   * nothing in this class sets IDLE again.
   */
  public enum ScrollState
  {
    /**
     * 没有嵌套滚动手势
     */
    IDLE,
    /**
     * 嵌套滚动中
     */
    SCROLLING,
    /**
     * 手势停止，未越界
     */
    STOPPED,

  }

  /**
   * 提供越界回弹计算支持
   */
  @Nullable
  public OverScrollHelper overScrollHelper;

  public ScrollState scrollState = ScrollState.IDLE;

  /**
   * 用于越界回弹
   */

  public ObjectAnimator overScrollAnimator = null;

  public List<Object> scrollListeners = new ArrayList<>();

  /**
   * 当前容器滚动偏移
   */
  public int scrollOffset = 0;

  /**
   * 用于转发嵌套滚动事件
   */
  public final NestedScrollingParentHelper parentHelper;

  /**
   * 用于转发嵌套滚动事件
   */
  public final NestedScrollingChildHelper childHelper;

  public WXNestedOverScrollLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Nested scrolling is enabled on the child helper here because NestedScrollingChildHelper
   * ignores start and dispatch calls while it is disabled.
   */
  public WXNestedOverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.parentHelper = new NestedScrollingParentHelper(this);
    this.childHelper = new NestedScrollingChildHelper(this);
    childHelper.setNestedScrollingEnabled(true);
  }

  @Override
  public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
    // Returns whether an ancestor consumed the fling, which is false when no nested-scrolling
    // parent is attached.
    return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override
  public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
    return childHelper.dispatchNestedPreFling(velocityX, velocityY);
  }

  @Override
  public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
    return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
  }

  @Override
  public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
    return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
  }

  @Override
  public int getNestedScrollAxes() {
    // Reports the axes recorded when this view accepted a nested scroll as a parent, not the axes
    // of its own scroll as a child.
    return this.parentHelper.getNestedScrollAxes();
  }

  @Override
  public boolean hasNestedScrollingParent(int type) {
    return childHelper.hasNestedScrollingParent(type);
  }

  @Override
  public boolean isNestedScrollingEnabled() {
    return childHelper.isNestedScrollingEnabled();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // 点击时取消回弹动画
    if (overScrollAnimator != null) {
      // Runs on every intercept pass, including moves. The field is cleared so later events do not
      // cancel again.
      overScrollAnimator.cancel();
      overScrollAnimator = null;
    }
    // Defers to FrameLayout, so this layout adds no interception of its own.
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
    // A descendant's fling is passed upward unchanged, and the ancestor's answer is returned.
    return dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override
  public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    return dispatchNestedPreFling(velocityX, velocityY);
  }

  /**
   * On the forwarding path, the descendant's consumed array goes straight to the parent, so
   * whatever the parent consumes is written where the descendant reads it. offsetInWindow is null
   * because this layout does not track its own window shift.
   */
  @Override
  public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed, int type) {
    // 获取当前滚动偏移量
    if (overScrollHelper != null) {
      overScrollHelper.getScrollOffset();
      throw null;
    } else {
      // 无 overScrollHelper 时，直接转发给父容器
      dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }
  }

  /**
   * Forwards the descendant's consumed and unconsumed distances unchanged, so any leftover scroll
   * reaches the parent.
   */
  @Override
  public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    if (overScrollHelper != null) {
      overScrollHelper.getScrollOffset();
      throw null;
    } else {
      // 无 overScrollHelper 时，直接转发给父容器
      dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
    }

  }

  @Override
  public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    this.parentHelper.onNestedScrollAccepted(child, target, axes, type);
    // Set after the parent helper records the axes, marking that a descendant's nested scroll is
    // under way.
    this.scrollState = ScrollState.SCROLLING;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (overScrollHelper != null) {
      overScrollHelper.getScrollOffset();
      throw null;
    }
  }

  @Override
  public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
    // Accepts a descendant's nested scroll only if this view can start its own nested scroll with
    // an ancestor. With no cooperating ancestor, or with nested scrolling disabled, descendants
    // are refused.
    return startNestedScroll(axes, type);
  }

  @Override
  public void onStopNestedScroll(@NonNull View target, int type) {
    // State is marked first. The recorded axes are then cleared, and finally this view's own
    // nested scroll with its parent ends, so the ancestor is told to stop after this view has
    // stopped.
    this.scrollState = ScrollState.STOPPED;
    this.parentHelper.onStopNestedScroll(target, type);
    this.stopNestedScroll(type);
    // 检测越界回弹动画
    if (overScrollHelper != null) {
      overScrollHelper.getScrollOffset();
      throw null;
    }
  }

  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    childHelper.setNestedScrollingEnabled(enabled);
  }

  /**
   * May be set to null, and the nested-scroll callbacks check it on each call.
   */
  public void setOverScrollHelper(OverScrollHelper overScrollHelper) {
    this.overScrollHelper = overScrollHelper;
  }

  @Override
  public boolean startNestedScroll(int axes, int type) {
    return childHelper.startNestedScroll(axes, type);
  }

  @Override
  public void stopNestedScroll(int type) {
    childHelper.stopNestedScroll(type);
  }

  @Override
  public boolean onStartNestedScroll(View child, View target, int axes) {
    // Type 0 is ViewCompat.TYPE_TOUCH, so the legacy untyped callbacks below are all treated as
    // touch-driven scrolls.
    return startNestedScroll(axes, 0);
  }

  @Override
  public void onNestedScrollAccepted(View child, View target, int axes) {
    onNestedScrollAccepted(child, target, axes, 0);
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    onNestedPreScroll(target, dx, dy, consumed, 0);

  }

  @Override
  public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
  }

  @Override
  public void onStopNestedScroll(View target) {
    onStopNestedScroll(target, 0);
  }
}
