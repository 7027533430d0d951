/*
 * Formats WebView load failures into text and sends each one through reportStatistics. The
 * failures covered are connection, resource, HTTP status and SSL errors, plus a page showing an
 * unexpected target. reportStatistics uploads a statistics record and also sends a "web_load_fail"
 * business event with the URL and message. Each reporter does nothing when its WebView or context
 * is null. describeWebView supplies shared context: title, activity, network type and state, and
 * the start page.
 */
package app.client.core.web;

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

import com.gallafen.common.stat.BizLogBuilder;

import java.util.Map;

public class WebViewErrorReporter {

    public static void reportConnectError(WebView sender, String failingUrl, String errorCode, String description) {
        if (sender == null) {
            return;
        }

        String url = "errorUrl: " + failingUrl;
        String error = "error_code: " + errorCode + " des: " + description;
        reportStatistics(sender.getContext(), "web_error_connect_server", url, error, describeWebView(sender));
    }

    public static void reportResourceError(WebView sender, String host, WebResourceError error) {
        if (sender == null) {
            return;
        }
        // WebResourceError getters need API 23, so earlier devices send nothing.
        if (Build.VERSION.SDK_INT < 23)
            return;

        String url = "error_url: " + host;
        String code = "error_code: " + error.getErrorCode() + " des: " + error.getDescription();
        reportStatistics(sender.getContext(), "web_error_connect_server", url, code, describeWebView(sender));
    }

    public static void reportHttpError(WebView sender, WebResourceRequest request, WebResourceResponse error) {
        if (sender == null) {
            return;
        }
        // Below API 23, HTTP errors go unreported.
        if (Build.VERSION.SDK_INT < 23)
            return;

        String url = "error_url: " + request.getUrl();
        String code = "error_code: " + error.getStatusCode();
        StringBuilder description = new StringBuilder(describeWebView(sender));
        description.append(", encoding: " + error.getEncoding())
                .append(", mime_type: " + error.getMimeType());
        StringBuilder requestHeaders = new StringBuilder();
        for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
            // Each header is written as 'name: value', with no separator between headers.
            requestHeaders.append("'" + header.getKey() + ": " + header.getValue() + "'");
        }
        description.append(",header: " + requestHeaders.toString());
        reportStatistics(sender.getContext(), "web_error_server_error", url, code, description.toString());
    }

    public static void reportSslError(WebView sender, SslError error) {
        if (sender == null) {
            return;
        }

        String url = "error_url: " + error.getUrl();
        String code = "error_code: " + error.getPrimaryError();
        String description = describeWebView(sender);
        reportStatistics(sender.getContext(), "web_error_ssl", url, code, description);
    }

    public static void reportIncorrectTarget(Context context, String url, String title) {
        if (context == null) {
            return;
        }

        // The message slot is left empty, and the title goes where other reports put
        // describeWebView.
        reportStatistics(context, "web_error_incorrect_target", "error_url: " + url, "", "web_title: " + title);
    }

    public static String describeWebView(WebView sender) {
        if (sender == null) {
            return "";
        }

        StringBuilder description = new StringBuilder();
        description.append("web_title: " + sender.getTitle());
        // Activity details are added only when the WebView's context is an Activity.
        if (sender.getContext() instanceof Activity) {
            description.append(", activity: " + ((Activity)sender.getContext()).getComponentName() + ((Activity)sender.getContext()).getLocalClassName());
        }
        description.append(", net_type: " + NetworkUtil.getNetWorkType(sender.getContext()) + ", net_state: " + NetworkUtil.getNetworkState(sender.getContext()))
                   .append(", startPage: " + sender.getOriginalUrl());
        return description.toString();
    }

    public static void reportStatistics(Context context, String opCode, String redirectUrl, String newUrl, String currentPage) {
        // Arguments are passed in order: URL text, error text, then description. The business
        // event carries only the first two, as url and message.
        LogClient.uploadStatistics(
            context
            , LogClient.MODULE_DEFAULT, opCode, redirectUrl,
            newUrl
            , currentPage);

        BizLogBuilder event = BizLogBuilder.create("web_load_fail");
        event.put("url", redirectUrl);
        event.put("message", newUrl);
        event.send();
    }
}
