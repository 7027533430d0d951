/*
 * Gates ViewPager's touch handling behind a flag that starts true. Both overrides use a
 * short-circuiting &&, so while the flag is false ViewPager never sees the event: touches fall
 * through to children and no drag can start, though setCurrentItem still changes pages.
 */
package com.gallafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be switched off (pages then change only in code).
 */
public class CustomScrollViewPager extends ViewPager {
    private boolean enableScroll = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
