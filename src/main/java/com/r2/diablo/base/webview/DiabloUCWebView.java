/*
 * Adapts a WindVane UC web view so that page errors, SSL errors and script calls go through the
 * hosting page's bridge source. The source is the only added state, and it is set after
 * construction. While it is null, isOverrideErrorHandle reports true, page errors are dropped and
 * SSL errors are cancelled.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

import com.uc.webview.export.WebSettings;

/**
 * The Diablo web view on the UC core (DiablobaseWebView.getUcWVWebView): a WindVane UC web view
 * that knows the page hosting it and passes page and SSL errors to that page.
 */
public class DiabloUCWebView extends WVUCWebView implements ISupportAplus, IWebViewExtra {

    /**
     * The hosting page, held until replaced. It may be null, and each error path checks for that.
     */
    private IWVBridgeSource mBridgeSource;

    public DiabloUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiabloUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiabloUCWebView(Context context) {
        super(context);
    }

    public DiabloUCWebView(Context context, boolean enableWindvaneOption) {
        super(context, enableWindvaneOption);
    }

    @Override
    public void supportAplus() {
        WebSettings webSettings = getSettings();
        if (null != webSettings) {
            // Appends ",UT4Aplus/0.2.29" to whatever agent is current, so a second call adds a
            // second copy; null settings leave the agent unchanged.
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
        // True for any core type other than CORE_TYPE_ANDROID, so this view answers false when it
        // runs on the system core.
        return getCoreType() != CORE_TYPE_ANDROID;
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
        return true;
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
            // With no page to ask, the load is cancelled rather than continued.
            handler.cancel();
        }
    }

    @Override
    public void callJS(String script) {
        evaluateJavascript(script);
    }
}
