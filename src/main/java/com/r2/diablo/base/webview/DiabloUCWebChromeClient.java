/*
 * Handles page-level callbacks for a UC-based WebView, reporting console messages and prompt text
 * to WebPageErrorMonitor and passing alerts, progress, titles and file-chooser requests to an
 * optional DiabloUCWebChromeClientProxy held in the public extendProxy field. When the proxy is
 * null, each callback falls back to the base class. A file-chooser request with no proxy is first
 * offered to the bridge handler's selectPhotos, which returns the chosen path through a callback.
 */
package com.r2.diablo.base.webview;

import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;
import com.r2.diablo.base.webview.stat.WebPageErrorMonitor;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import com.r2.diablo.arch.library.base.log.Logger;

import java.io.File;

/**
 * Desc: UC WebChromeClient 重写, 提供DiablobaseWebView通知出去接口
 *
 */
public class DiabloUCWebChromeClient extends WVUCWebChromeClient{

    /**
     * The same dispatcher check as elsewhere: when it reports support for a method's id,
     * ipc$dispatch runs in place of that method's body.
     */
    public static transient IpChange $ipChange;
    //============ public method ============
    public DiabloUCWebChromeClient(){
        super();
    }
    /**
     * @param proxy 扩展回调代理
     */
    public DiabloUCWebChromeClient(DiabloUCWebChromeClientProxy proxy){
        // The proxy may be null, in which case every callback takes its non-proxy path.
        this.extendProxy = proxy;
    }

    //============ 生命周期 & 拦截 ============
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-681965553")) {
            return ((Boolean) ipChange.ipc$dispatch("-681965553", new Object[]{this, consoleMessage})).booleanValue();
        }
        // The monitor sees every console message, tagged with the current page URL, before the
        // proxy does; when a proxy exists its return value replaces the base class's.
        WebPageErrorMonitor.handleConsoleMessage(mWebView.getUrl(), consoleMessage);
        if(null != extendProxy){
            return extendProxy.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-302687589")) {
            return ((Boolean) ipChange.ipc$dispatch("-302687589", new Object[]{this, view, url, message, result})).booleanValue();
        }
        // The proxy is only notified; whatever it does, the alert is confirmed here and true is
        // returned, so the base class never handles it.
        if(null != extendProxy){
            extendProxy.onJsAlert(view, url, message, result);
        }
        // 默认调用 result.confirm()
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "4699187")) {
            return ((Boolean) ipChange.ipc$dispatch("4699187", new Object[]{this, view, url, message, defaultValue, result})).booleanValue();
        }
        // The prompt is logged and its message and default value are reported to the monitor
        // before the base class handles it unchanged.
        Logger.log((Object) ("DiablobaseWebView# onJsPrompt message="+message), new Object[0]);
        WebPageErrorMonitor.handleJsError(mWebView.getUrl(), message, defaultValue);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "257148003")) {
            ipChange.ipc$dispatch("257148003", new Object[]{this, view, Integer.valueOf(newProgress)});
            return;
        }
        // The proxy is notified first and the base class still runs, so both see each progress
        // value.
        if(null != extendProxy){
            extendProxy.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view,newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1420823910")) {
            ipChange.ipc$dispatch("-1420823910", new Object[]{this, view, title});
            return;
        }
        if(null != extendProxy){
            extendProxy.onReceivedTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "684317468")) {
            return ((Boolean) ipChange.ipc$dispatch("684317468", new Object[]{this, webView, callback, fileChooserParams})).booleanValue();
        }
        // With a proxy, its return value is final and the bridge fallback below is skipped.
        if(null != extendProxy){
            return extendProxy.onShowFileChooser(webView, callback, fileChooserParams);
        }
        // Used only when a bridge handler is registered and the WebView implements
        // IWVBridgeSource; selectPhotos is passed an empty JSONObject as its parameters.
        if(DiablobaseWebView.getInstance().getBridgeSetHandler() != null && webView instanceof IWVBridgeSource){
            String result = DiablobaseWebView.getInstance().getBridgeSetHandler().selectPhotos((IWVBridgeSource) webView,new JSONObject(),new IWVBridgeHandler.Callback(){
                public static transient IpChange $ipChange;

                @Override
                public void onHandlerCallback(boolean isSuccess, String message, Object extendValue) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1979663947")) {
                        ipChange.ipc$dispatch("-1979663947", new Object[]{this, Boolean.valueOf(isSuccess), message, extendValue});
                        return;
                    }
                    // On success, extendValue's string form is treated as a file path and sent as
                    // a one-element array of file Uris; any failure or null value sends null to
                    // the callback.
                    if (isSuccess && null != extendValue ) {
                        Uri uri = Uri.fromFile(new File(extendValue.toString()));
                        callback.onReceiveValue(new Uri[]{uri});
                    } else {
                        callback.onReceiveValue(null);
                    }
                }
            });
            // Only the exact string "true" makes this method report the chooser handled; null or
            // any other result falls through to the base class.
            if(!TextUtils.isEmpty(result) && "true".equals(result)){
                return true;
            }

        }
        return super.onShowFileChooser(webView, callback, fileChooserParams);
    }

    //============ 扩展接口 ============
    public DiabloUCWebChromeClientProxy extendProxy;
}
