/*
 * A RecyclerView whose touch handling can be switched off: while the flag is set, both touch
 * methods return false without passing the event on to RecyclerView.
 */
package com.r2.diablo.arch.powerpage.commonpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** The list of a power page; a page may turn its touch scrolling off. */
public class NestedPtrRecyclerView extends RecyclerView {
    private boolean disableTouchEvent;

    public NestedPtrRecyclerView(Context context) {
        super(context);
    }

    public NestedPtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableTouchEvent(boolean disable) {
        this.disableTouchEvent = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The short-circuit keeps RecyclerView from seeing the event while the flag is set, so a
        // drag neither intercepts nor scrolls; clearing the flag restores normal handling.
        return !disableTouchEvent && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !disableTouchEvent && super.onTouchEvent(e);
    }
}
