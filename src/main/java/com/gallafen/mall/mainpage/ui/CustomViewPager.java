package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of pages with a line indicator under it that follows the scroll; subclasses give the
 * pager its adapter and hand it to the indicator.
 */
public class CustomViewPager extends LinearLayout {
    protected ViewPager viewPager;
    protected LineIndicator indicator;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        indicator = new LineIndicator(context);
        LayoutParams indicatorParams = new LayoutParams((int) (40 * density), (int) (3 * density));
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorParams.topMargin = (int) (6 * density);
        indicatorParams.bottomMargin = (int) (6 * density);
        addView(indicator, indicatorParams);
    }
}
