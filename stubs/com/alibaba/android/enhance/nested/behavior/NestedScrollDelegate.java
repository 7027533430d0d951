/* Stand-in for the weex nested-scroll enhancement (the maker's, not served): takes over the nested scrolling
 * and touches of a collapsing header when a container sets one. */
package com.alibaba.android.enhance.nested.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public interface NestedScrollDelegate {
    boolean onStartNestedScroll(View child);

    boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev);
}
