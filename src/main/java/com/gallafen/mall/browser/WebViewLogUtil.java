/*
 * Formats WebView failures into "label: value" strings and uploads each as a statistic event
 * through `LogClient` under the default module. There are events for connection, server, SSL and
 * title errors. Each upload method returns without logging when its view or context is null. The
 * API 23 overloads also return below that level. `getCommonInfo` adds the shared details: page
 * title, activity, network type and state, and starting URL.
 */
package com.gallafen.mall.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.utils.NetworkUtil;

import java.util.Map;

public class WebViewLogUtil {
    /**
     * Takes the code and description as plain strings for callbacks that do not provide a
     * `WebResourceError`.
     */
    public static void uploadConnectError(WebView webview, String url, String errorCode, String error) {
        if (webview == null) {
            return;
        }
        String errorUrl = "errorUrl" + ": " + url;
        String param = "error_code: " + errorCode + " des: " + error;
        uploadErrorLog(webview.getContext(), "web_error_connect_server", errorUrl, param, getCommonInfo(webview));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void uploadConnectError(WebView webView, String url, WebResourceError error) {
        if (webView == null) {
            return;
        }
        // The runtime check is needed because `@TargetApi` only silences the lint check, and
        // `WebResourceError`'s getters need API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String errorUrl = "error_url" + ": " + url;
        String errorCode = "error_code: " + error.getErrorCode() + " des: " + error.getDescription();
        uploadErrorLog(webView.getContext(), "web_error_connect_server", errorUrl, errorCode, getCommonInfo(webView));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void uploadServerError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String errorUrl = "error_url" + ": " + request.getUrl();
        String errorCode = "error_code: " + errorResponse.getStatusCode();
        StringBuilder info = new StringBuilder(getCommonInfo(webView)).append(", " + "encoding: " + errorResponse.getEncoding()).append(", " + "mime_type: " + errorResponse.getMimeType());
        StringBuilder pu = new StringBuilder();
        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
            pu.append("'" + entry.getKey() + ": " + entry.getValue() + "'");
        }
        info.append("," + "header: " + pu.toString());
        uploadErrorLog(webView.getContext(), "web_error_server_error", errorUrl, errorCode, info.toString());
    }

    public static void uploadSSLError(WebView webView, SslError sslError) {
        if (webView == null) {
            return;
        }
        String url = "error_url" + ": " + sslError.getUrl();
        // Only the primary SSL error code is reported.
        String errorCode = "error_code: " + sslError.getPrimaryError();
        String info = getCommonInfo(webView);
        uploadErrorLog(webView.getContext(), "web_error_ssl", url, errorCode, info);
    }

    /**
     * The error code is empty. The page title is sent in the extra field for a page that reached
     * the wrong target.
     */
    public static void uploadTitleError(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        String errorUrl = "error_url" + ": " + url;
        String extra = "web_title" + ": " + title;
        uploadErrorLog(context, "web_error_incorrect_target", errorUrl, "", extra);
    }

    /**
     * Returns "" for a null view. Otherwise it builds text like "web_title: T, activity: ...,
     * net_type: ..., net_state: ..., startPage: URL". The activity part appears only when the
     * context is an `Activity`.
     */
    public static String getCommonInfo(WebView webView) {
        if (webView == null) {
            return "";
        }
        StringBuilder pu = new StringBuilder();
        pu.append("web_title" + ": " + webView.getTitle());
        if (webView.getContext() instanceof Activity) {
            pu.append(", " + "activity" + ": " + ((Activity) webView.getContext()).getComponentName() + ((Activity) webView.getContext()).getLocalClassName());
        }
        pu.append(", " + "net_type" + ": " + NetworkUtil.getNetWorkType(webView.getContext())).append(", " + "net_state" + ": " + NetworkUtil.getNetworkState(webView.getContext()));
        pu.append(", " + "startPage" + ": " + webView.getOriginalUrl());
        return pu.toString();
    }

    /**
     * Passes the event name, then the URL text, then the code text, then the extra details, in
     * that order.
     */
    public static void uploadErrorLog(Context context, String event, String error_url, String error_code, String extra) {
        LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, event, error_url, error_code, extra);
    }
}
