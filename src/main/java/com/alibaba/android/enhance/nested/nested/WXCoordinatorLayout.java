/*
 * CoordinatorLayout that checks the ScrollComponent held in componentRef on every nested
 * pre-scroll from a descendant. When that component does not allow app-bar fling, it uses
 * reflection to cancel the pending fling runnable of the first child's AppBarLayout behavior. When
 * scroll tracking is enabled, it attaches a ScrollListener once to each scrolling RecyclerView,
 * found directly or as the first child of a WXSwipeLayout. Each listener then reports the
 * accumulated vertical offset and the content size to the component. Tracked views and the
 * component are held only weakly.
 */
package com.alibaba.android.enhance.nested.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.taobao.weex.ui.view.IRenderStatus;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.refresh.core.WXSwipeLayout;

import internal.enhance.component.nested.scroll.coordinator.ScrollComponent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WXCoordinatorLayout extends CoordinatorLayout implements IRenderStatus<ScrollComponent> {

  /**
   * Each instance belongs to one RecyclerView and keeps its own running offset, so the reported
   * totalDy is relative to where that list was when tracking began.
   */
  public static class ScrollListener extends RecyclerView.OnScrollListener {

    public int totalDy = 0;
    public int lastReportedY = 0;

    /**
     * Captured when the listener is attached, so a listener made while the layout had no component
     * never reports.
     */
    public WeakReference<ScrollComponent> componentRef;

    public ScrollListener(WeakReference<ScrollComponent> componentRef) {
      this.componentRef = componentRef;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      totalDy += dy;
      // Skips reports that would repeat the last value. For example, after dy 30 then dy 0,
      // totalDy stays 30, equal to lastReportedY, so the second call returns early.
      if (lastReportedY == totalDy) {
        return;
      }
      if (componentRef != null) {
        ScrollComponent component = componentRef.get();
        if (component != null) {
          // Size is viewport plus scroll range. For example, a measured height of 800 and a
          // vertical range of 2000 give 2800.
          component.updateScrollInfo(recyclerView.getMeasuredWidth() + recyclerView.computeHorizontalScrollRange(), recyclerView.getMeasuredHeight() + recyclerView.computeVerticalScrollRange(), totalDy);
        }
      }
      lastReportedY = totalDy;
    }
  }

  public WeakReference<ScrollComponent> componentRef = null;
  /**
   * Caches the reflective lookup so the class hierarchy is walked only until the field has been
   * found once.
   */
  public Field flingField = null;
  public List<WeakReference<RecyclerView>> trackedRecyclerViews = new ArrayList<>();

  public WXCoordinatorLayout(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public WXCoordinatorLayout(Context context, AttributeSet attr, int styleId) {
    super(context, attr, styleId);
  }

  /**
   * Walks from srcClass up through its superclasses, because getDeclaredField only sees fields
   * declared on that exact class. Returns null after passing the root class without a match. The
   * field is made accessible so private fields can be read.
   */
  public final Field findField(@NonNull Class<?> srcClass, @NonNull String fieldName) {
    Class<?> originalTarget = srcClass;
    while (originalTarget != null) {
      try {
        Field temp = originalTarget.getDeclaredField(fieldName);
        if (temp != null) {
          temp.setAccessible(true);
          return temp;
        }
      } catch (NoSuchFieldException e) {
        originalTarget = originalTarget.getSuperclass();
      }
    }
    return null;
  }

  public final boolean isTracked(RecyclerView recyclerView) {
    for (WeakReference<RecyclerView> ref : trackedRecyclerViews) {
      // Cleared references return null, so they never match a live view and remain in the list.
      if (recyclerView == ref.get()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only WXSwipeLayout or WXRecyclerView targets are handled, and only when the first child is an
   * AppBarLayout with a behavior set. Removing the behavior's posted fling runnable from the app
   * bar stops any fling that is in progress.
   */
  public final void stopFling(View target) {
    if ((target instanceof WXSwipeLayout) || (target instanceof WXRecyclerView)) {
      if (getChildCount() > 0) {
        View child = getChildAt(0);
        if (child instanceof AppBarLayout) {
          AppBarLayout appBarLayout = (AppBarLayout) child;
          CoordinatorLayout.LayoutParams lp = (LayoutParams) appBarLayout.getLayoutParams();
          AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
          if (behavior == null)
            return;

          // cancel the behavior's pending fling runnable, looked up by reflection
          try {
            Field f = flingField;
            if (f == null) {
              f = findField(behavior.getClass(), "mFlingRunnable");
              flingField = f;
            }

            if (f != null) {
              Runnable runnable = (Runnable) f.get(behavior);
              if (runnable != null) {
                appBarLayout.removeCallbacks(runnable);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * A WXSwipeLayout is unwrapped to its first child, and other targets are used only if they are
   * RecyclerViews. isTracked keeps one listener per view, so repeated pre-scroll calls do not
   * stack listeners.
   */
  public final void trackRecyclerView(View target) {
    if (target instanceof WXSwipeLayout) {
      View realChild = ((WXSwipeLayout) target).getChildAt(0);
      if (realChild != null && realChild instanceof RecyclerView) {
        RecyclerView recyclerView = (RecyclerView) realChild;
        if (!isTracked(recyclerView)) {
          trackedRecyclerViews.add(new WeakReference<RecyclerView>(recyclerView));
          ScrollListener listener = new ScrollListener(componentRef);
          recyclerView.addOnScrollListener(listener);
        }
      }
    } else if (target instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) target;
      if (!isTracked(recyclerView)) {
        trackedRecyclerViews.add(new WeakReference<RecyclerView>(recyclerView));
        ScrollListener listener = new ScrollListener(componentRef);
        recyclerView.addOnScrollListener(listener);
      }
    }
  }

  @Nullable public ScrollComponent getComponent() {
    return componentRef != null ? componentRef.get() : null;
  }

  /**
   * {@inheritDoc}
   */

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    // The superclass runs first, so behaviors see the pre-scroll before any fling is cancelled or
    // tracking is set up.
    super.onNestedPreScroll(target, dx, dy, consumed);
    ScrollComponent component = getComponent();
    if (component == null) {
      return;
    }
    if (!component.isAppBarFlingAllowed()) {
      stopFling(target);
    }
    // set context info to component ref.
    if (component.isScrollTrackingEnabled()) {
      trackRecyclerView(target);
    }
  }

  /**
   * {@inheritDoc}
   */

  @Override public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
    // Same steps as the untyped overload, for pre-scrolls that carry an input type such as touch
    // or fling.
    super.onNestedPreScroll(target, dx, dy, consumed, type);
    ScrollComponent component = getComponent();
    if (component == null) {
      return;
    }
    if (!component.isAppBarFlingAllowed()) {
      stopFling(target);
    }
    // set context info to component ref.
    if (component.isScrollTrackingEnabled()) {
      trackRecyclerView(target);
    }
  }
}
