package com.gallafen.mall.ui.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.ui.homepage.adapter.HomeModelAdapter;

/**
 * The home list. Its last block is the feeds pager, whose current page (a ChildRecyclerView) it
 * reaches through the HomeModelAdapter; scrolling can be switched off while the page loads. It
 * lists its blocks from top to bottom (a vertical LinearLayoutManager).
 */
public class ParentRecyclerView extends RecyclerView {
    private boolean scrollEnable = true;

    public ParentRecyclerView(@NonNull Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollEnable && super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollEnable && super.onTouchEvent(e);
    }

    @Nullable
    private ChildRecyclerView getChildRecyclerView() {
        Adapter<?> adapter = getAdapter();
        return adapter instanceof HomeModelAdapter ? ((HomeModelAdapter) adapter).getFeedsRecyclerView() : null;
    }

    /** The page id of the feeds page shown, 0 while there is none. */
    public long getChildRecyclerViewPageId() {
        ChildRecyclerView child = getChildRecyclerView();
        return child != null ? child.getPageId() : 0;
    }

    /** Whether the feeds page shown is scrolled away from its top. */
    public boolean isChildScrolled() {
        ChildRecyclerView child = getChildRecyclerView();
        return child != null && child.canScrollVertically(-1);
    }

    public void scrollToTop() {
        ChildRecyclerView child = getChildRecyclerView();
        if (child != null) {
            child.scrollToPosition(0);
        }
        scrollToPosition(0);
    }
}
