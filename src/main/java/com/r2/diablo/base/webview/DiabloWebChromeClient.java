/*
 * Provides a WindVane chrome client that reports console messages and JS prompts to
 * WebPageErrorMonitor, using the URL of the inherited mWebView. Alerts, progress, titles, console
 * messages and file choosers go to an optional proxy. Without a proxy, file choosing falls back to
 * the bridge handler's photo selector and then to the base class.
 */
package com.r2.diablo.base.webview;

import android.net.Uri;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;
import com.r2.diablo.base.webview.stat.WebPageErrorMonitor;

import com.r2.diablo.arch.library.base.log.Logger;

import java.io.File;

public class DiabloWebChromeClient extends WVWebChromeClient {
    /**
     * Optional; null means every callback uses the default behaviour.
     */
    public DiabloWebChromeClientProxy extendProxy;

    public DiabloWebChromeClient() {
    }

    public DiabloWebChromeClient(DiabloWebChromeClientProxy extendProxy) {
        this.extendProxy = extendProxy;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Reported before the proxy is consulted, so monitoring happens whether or not a proxy
        // exists.
        WebPageErrorMonitor.handleConsoleMessage(mWebView.getUrl(), consoleMessage);

        if (extendProxy != null) {
            // The proxy's return value replaces super's result entirely.
            return extendProxy.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        if (extendProxy != null) {
            extendProxy.onJsAlert(webView, url, message, result);
        }
        // Every alert is confirmed and reported as handled, so no native dialog appears and the
        // page script continues; the proxy can only observe.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, final String message, String defaultValue, final JsPromptResult result) {
        Logger.debug("DiablobaseWebView# onJsPrompt message=" + message);

        // Every prompt's message and default value reach the monitor before super handles the
        // prompt.
        WebPageErrorMonitor.handleJsError(mWebView.getUrl(), message, defaultValue);

        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (extendProxy != null) {
            extendProxy.onProgressChanged(webView, newProgress);
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (extendProxy != null) {
            extendProxy.onReceivedTitle(view, title);
        }

        super.onReceivedTitle(view, title);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (extendProxy != null) {
            // A proxy takes over the whole chooser, including answering the callback.
            return extendProxy.onShowFileChooser(webView, callback, fileChooserParams);
        }

        if (DiablobaseWebView.getInstance().getBridgeSetHandler() != null
                && webView instanceof IWVBridgeSource) {
            // selectPhotos gets an empty JSON parameter object; a returned string of exactly
            // "true" means it accepted the request and will answer the chooser through this
            // callback.
            String result = DiablobaseWebView.getInstance().getBridgeSetHandler().selectPhotos((IWVBridgeSource) webView, new JSONObject(), new IWVBridgeHandler.Callback() {
                @Override
                public void onHandlerCallback(boolean success, String msg, Object data) {
                    // On success with data, the data is treated as a file path; otherwise the
                    // chooser is answered with null.
                    if (success && data != null) {
                        Uri uri = Uri.fromFile(new File(data.toString()));
                        callback.onReceiveValue(new Uri[]{uri});
                    } else {
                        callback.onReceiveValue(null);
                    }
                }
            });
            // Any other result, including empty or null, falls through to the base class chooser.
            if (!TextUtils.isEmpty(result)) {
                if ("true".equals(result)) {
                    return true;
                }
            }
        }
        return super.onShowFileChooser(webView, callback, fileChooserParams);
    }
}
