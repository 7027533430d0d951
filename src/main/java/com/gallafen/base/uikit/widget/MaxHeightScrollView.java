package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener where it scrolled (the upgrade dialog hides its bottom
 * shadow at the end of the text).
 */
public class MaxHeightScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(MaxHeightScrollView view, int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener scrollViewListener;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
