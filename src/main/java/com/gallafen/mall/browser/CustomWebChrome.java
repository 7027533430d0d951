package com.gallafen.mall.browser;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of CustomWebView: keeps the upload limits the page asked for and, when asked,
 * shows each page's title as the activity title.
 */
public class CustomWebChrome extends WebChromeClient {
    private Integer maxSize = 0;
    private Integer maxSelectCount = 0;
    private boolean autoShowTitle;

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public Integer getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(Integer maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setAutoShowTitle(boolean autoShowTitle) {
        this.autoShowTitle = autoShowTitle;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (autoShowTitle && view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).setTitle(title);
        }
    }
}
