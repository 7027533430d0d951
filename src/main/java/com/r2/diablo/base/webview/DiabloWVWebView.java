/*
 * Adapts a WindVane system web view so that page errors, SSL errors and script calls go through
 * the hosting page's bridge source. It behaves like the UC view, except that it always reports the
 * system core and asks for injection only on the system core.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.net.http.SslError;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.webkit.WebSettings;

/**
 * The Diablo web view on the system core (DiablobaseWebView.getWVWebView): a WindVane web view
 * that knows the page hosting it and passes page and SSL errors to that page.
 */
public class DiabloWVWebView extends WVWebView implements ISupportAplus, IWebViewExtra {

    /**
     * Null until setWVBridgeSource is called; while it is null, page errors are dropped and SSL
     * errors are cancelled.
     */
    private IWVBridgeSource mBridgeSource;

    public DiabloWVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiabloWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiabloWVWebView(Context context) {
        super(context);
    }

    @Override
    public void supportAplus() {
        WebSettings webSettings = getSettings();
        if (null != webSettings) {
            // Each call appends another ",UT4Aplus/0.2.29" to the current agent.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "," + "UT4Aplus/0.2.29");
        }
    }

    public void setWVBridgeSource(IWVBridgeSource source) {
        mBridgeSource = source;
    }

    @Override
    public IWVBridgeSource getWVBridgeSource() {
        return mBridgeSource;
    }

    @Override
    public boolean isUcCore() {
        // Fixed, since this class extends the system-core WVWebView.
        return false;
    }

    @Override
    public boolean isOverridePageHealthCheck() {
        return false;
    }

    @Override
    public boolean isInjectIeuForSystem() {
        return true;
    }

    @Override
    public boolean isInjectIeuForU4() {
        // False here while isInjectIeuForSystem is true; the UC view answers true to both.
        return false;
    }

    /**
     * Errors go to the hosting page unless there is none.
     */
    @Override
    public boolean isOverrideErrorHandle() {
        return mBridgeSource == null;
    }

    @Override
    public void processPageError(int errorCode, String message) {
        if (mBridgeSource != null) {
            mBridgeSource.processPageError(errorCode, message);
        }
    }

    @Override
    public void processSslError(IWebViewSslErrorHandler handler, SslError error) {
        if (mBridgeSource != null) {
            mBridgeSource.processSslError(handler, error);
        } else {
            // Without a page to decide, the SSL error cancels the load.
            handler.cancel();
        }
    }

    @Override
    public void callJS(String script) {
        evaluateJavascript(script);
    }
}
