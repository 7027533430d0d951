package com.r2.diablo.base.webview;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;

/**
 * The page that hosts a Diablo web view (a web fragment, dialog or frame): the bridge handlers act
 * on it for the page's calls (close, go back, set title, pull to refresh, ...), and the web view
 * reports page errors to it.
 */
public interface IWVBridgeSource {

    Context getContext();

    View getSourceView();

    Bundle getSourceBundle();

    String getSourceType();

    void onBridgeEvent(String event, Object data, Object callback);

    void onBridgeCallback(String callbackName, Object result);

    void switchToTab(String url, int tabIndex);

    void reload();

    void close();

    void goBack();

    void setTitle(String title);

    void setPullToRefresh(boolean enable);

    void pullRefresh(String url, int mode);

    /**
     * Whether the page pulls to refresh; a host without pull to refresh keeps this false.
     */
    default boolean isPullToRefresh() {
        return false;
    }

    void interceptBack(boolean intercept);

    void processSslError(IWebViewSslErrorHandler handler, SslError error);

    void processPageError(int errorCode, String message);

    void showActionBar();

    void hiddenActionBar();

    void clearTranslate();

    void setViewPageDisableTouchScroll(boolean disable);

    boolean isForeground();

    int getStatusBarHeight();

    void onPageLoadComplete(Bundle bundle);

    void onPageLoadComplete(String url, String title);

    void onPageLoadComplete(String url, String title, String code, String message);
}
