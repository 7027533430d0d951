/*
 * Pull-to-refresh listener tied to one BaseWebView through this$0. It receives pull-down, pull-up
 * and reached-bottom callbacks from PullToRefreshBase, and all three handler bodies are native.
 */
package com.gallafen.commonlibrary.web;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;

class BaseWebView$2 implements PullToRefreshBase.OnRefreshListener<BaseWebView> {
    final BaseWebView this$0;

    static {
        fixHelper.fixfunc(new int[]{3478, 3479, 3480});
    }

    BaseWebView$2(BaseWebView webView) {
        this$0 = webView;
    }

    @Override
    public native void onPullDownToRefresh(PullToRefreshBase<BaseWebView> refreshView);

    @Override
    public native void onPullUpToRefresh(PullToRefreshBase<BaseWebView> refreshView);

    @Override
    public native void onToBottom(PullToRefreshBase<BaseWebView> refreshView);
}
