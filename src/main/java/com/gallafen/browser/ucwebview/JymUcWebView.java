package com.gallafen.browser.ucwebview;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.r2.diablo.base.webview.DiabloUCWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.IWebViewSslErrorHandler;

import app.core.container.PageCallback;

/**
 * The app's web view on the UC core (UcWebFragment's "webview"): a Diablo UC web view whose bridge
 * source is the hosting page, that tells a listener its scroll position and goes back or reloads
 * for the page.
 */
public class JymUcWebView extends DiabloUCWebView {

    /** Told the content's scroll position each time it changes. */
    public interface ScrollListener {
        void onScroll(int y);
    }

    private ScrollListener mScrollListener;

    public JymUcWebView(Context context) {
        super(context);
    }

    public JymUcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    /** The hosting page answers the page's bridge calls. */
    public void setWVBridgeSource(PageCallback page) {
        setWVBridgeSource(page == null ? null : new PageBridgeSource(page));
    }

    /** Loads the page again. */
    public void refresh() {
        reload();
    }

    /** Goes back in the page's history; false when there is nothing to go back to. */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void OnScrollChanged(int l, int t, int oldl, int oldt) {
        super.OnScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t);
        }
    }

    /** A page of the UC version as the bridge source the bridge handlers act on. */
    public static class PageBridgeSource implements IWVBridgeSource {
        private final PageCallback page;

        public PageBridgeSource(PageCallback page) {
            this.page = page;
        }

        @Override public Context getContext() {
            View view = page.getSourceView();
            return view == null ? null : view.getContext();
        }
        @Override public View getSourceView() { return page.getSourceView(); }
        @Override public Bundle getSourceBundle() { return page.getSourceBundle(); }
        @Override public String getSourceType() { return page.getSourceType(); }
        @Override public void onBridgeEvent(String event, Object data, Object callback) { page.onBridgeEvent(event, data, callback); }
        @Override public void onBridgeCallback(String callbackName, Object result) { page.onBridgeCallback(callbackName, result); }
        @Override public void switchToTab(String url, int tabIndex) { page.switchToTab(url, tabIndex); }
        @Override public void reload() { page.reload(); }
        @Override public void close() { page.close(); }
        @Override public void goBack() { page.goBack(); }
        @Override public void setTitle(String title) { page.setTitle(title); }
        @Override public void setPullToRefresh(boolean enable) { page.setPullToRefresh(enable); }
        @Override public boolean isPullToRefresh() { return page.isPullToRefresh(); }
        @Override public void pullRefresh(String url, int mode) { page.pullRefresh(url, mode); }
        @Override public void interceptBack(boolean intercept) { page.interceptBack(intercept); }
        @Override public void processSslError(IWebViewSslErrorHandler handler, SslError error) { page.processSslError(handler, error); }
        @Override public void processPageError(int errorCode, String message) { page.processPageError(errorCode, message); }
        @Override public void showActionBar() { page.showActionBar(); }
        @Override public void hiddenActionBar() { page.hiddenActionBar(); }
        @Override public void clearTranslate() { page.clearTranslate(); }
        @Override public void setViewPageDisableTouchScroll(boolean disable) { page.setViewPageDisableTouchScroll(disable); }
        @Override public boolean isForeground() {
            View view = page.getSourceView();
            return view != null && view.isShown();
        }
        @Override public int getStatusBarHeight() { return page.getStatusBarHeight(); }
        @Override public void onPageLoadComplete(Bundle bundle) { page.onPageLoadComplete(bundle); }
        @Override public void onPageLoadComplete(String url, String title) { page.onPageLoadComplete(url, title); }
        @Override public void onPageLoadComplete(String url, String title, String code, String message) {
            page.onPageLoadComplete(url, title, code, message);
        }
    }
}
