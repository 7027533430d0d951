package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that shows all its rows at their full height instead of scrolling, so a page of the
 * business entrance pager is as high as its rows.
 */
public class ScrollDisabledGridView extends GridView {
    public ScrollDisabledGridView(Context context) {
        super(context);
    }

    public ScrollDisabledGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
