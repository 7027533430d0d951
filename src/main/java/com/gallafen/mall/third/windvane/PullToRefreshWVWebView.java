/*
 * Puts a CustomWVWebView inside the pull-to-refresh container and tells the container when the
 * page is scrolled to its top or bottom edge, so a drag there starts a refresh.
 */
package com.gallafen.mall.third.windvane;

import android.content.Context;
import android.util.AttributeSet;

import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;

/**
 * the class for pull to resh layout
 */
public class PullToRefreshWVWebView extends PullToRefreshBase<CustomWVWebView> {


    /**
     * defStyle is ignored; this behaves exactly like the two-argument constructor.
     */
    public PullToRefreshWVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public PullToRefreshWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWVWebView(Context context) {
        super(context);
    }

    /**
     * attrs are not passed on, so XML attributes for the container do not reach the inner web
     * view.
     */
    @Override
    public CustomWVWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomWVWebView(context);
    }

    @Override
    public boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    /**
     * Content height is in page units, so it is scaled to screen pixels first: 1000 × 2.0 = 2000;
     * with a view height of 800, pull-up is allowed once scrollY ≥ 1200.
     */
    @Override
    public boolean isReadyForPullUp() {
        float webViewContentHeight = (float) Math.floor((mRefreshableView.getContentHeight() * mRefreshableView.getScale()));
        return mRefreshableView.getScrollY() >= (webViewContentHeight - mRefreshableView.getHeight());
    }

}
