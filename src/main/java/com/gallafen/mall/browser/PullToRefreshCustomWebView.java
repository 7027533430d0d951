/*
 * Adapts CustomWebView to the shared pull-to-refresh container. The base class gets the inner view
 * from createRefreshableView and asks the two readiness checks whether a pull gesture at the top
 * or the bottom may start.
 */
package com.gallafen.mall.browser;

import android.content.Context;
import android.util.AttributeSet;

import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;

public class PullToRefreshCustomWebView extends PullToRefreshBase<CustomWebView> {

    public PullToRefreshCustomWebView(Context context) {
        super(context);
    }

    public PullToRefreshCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PullToRefreshCustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }


    @Override
    public CustomWebView createRefreshableView(Context context, AttributeSet attrs) {
        // A new view is built on each call, using only the context; attrs is not passed on.
        CustomWebView webView = new CustomWebView(context);
        return webView;
    }

    @Override
    public boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0; // 滚动到顶部
    }

    @Override
    public boolean isReadyForPullUp() {
        // getContentHeight is scaled by the current zoom, then floored, to get the rendered
        // content height in view pixels.
        float webViewContentHeight = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale()); // WebView的总高度
        // Example: a content height of 1000 at scale 2.0 gives 2000 pixels; with an 800-pixel
        // view, pull-up is allowed once scrollY reaches 1200.
        return mRefreshableView.getScrollY() >= (webViewContentHeight - mRefreshableView.getHeight()); // 滚动到底部
    }
}
