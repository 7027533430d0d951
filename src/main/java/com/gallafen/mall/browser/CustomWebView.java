package com.gallafen.mall.browser;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.gallafen.commonlibrary.web.BaseWebView;

/**
 * The app's hybrid web view: the BaseWebView with its chrome client, the activity hosting it, and
 * how the current page was opened (open type and page type of the JS router).
 */
public class CustomWebView extends BaseWebView {
    private final CustomWebChrome chromeClient = new CustomWebChrome();
    private Activity currentView;
    private int openType;
    private int pageType;
    private String currentUrl;
    private boolean reloadFlag;

    public CustomWebView(Context context) {
        super(context);
        setWebChromeClient(chromeClient);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(chromeClient);
    }

    public CustomWebChrome getChromeClient() {
        return chromeClient;
    }

    public void setCurrentView(Activity activity) {
        currentView = activity;
    }

    public Activity getCurrentView() {
        return currentView;
    }

    public String getCurrentUrl() {
        return currentUrl != null ? currentUrl : getUrl();
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /** Whether the page has to be loaded again when it is shown (set while a load failed). */
    public boolean isReload_flag() {
        return reloadFlag;
    }

    public boolean getReload_flag() {
        return reloadFlag;
    }

    public void setReload_flag(boolean reloadFlag) {
        this.reloadFlag = reloadFlag;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
