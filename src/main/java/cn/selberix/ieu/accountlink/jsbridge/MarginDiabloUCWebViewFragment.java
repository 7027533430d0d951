/*
 * A web view page that shifts its web view down by the status bar height when content is drawn
 * under the status bar. It also installs a chrome client that replaces pages whose title looks
 * like an HTTP error with the built-in error page. File choosers, JavaScript alerts, progress and
 * console messages get empty or false-returning handlers. All of this runs after
 * super.onViewCreated, so the base setup has already finished.
 */
package cn.selberix.ieu.accountlink.jsbridge;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.r2.diablo.base.webview.DiabloUCWebChromeClient;
import com.r2.diablo.base.webview.DiabloUCWebChromeClientProxy;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import com.r2.diablo.arch.library.base.util.DeviceInfo;

/**
 * description:加载topMargin
 */
public class MarginDiabloUCWebViewFragment extends DiabloUCWebViewFragment {
    public static final String TAG = "MarginDiabloUCWebViewFr";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // push the web view below the status bar when content is drawn underneath it
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 21 the margin is always applied; on API 19 and 20 it is applied only when
            // the window has FLAG_TRANSLUCENT_STATUS.
            if ((getActivity().getWindow().getAttributes().flags & (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS))
                    == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ||
                    android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    WVUCWebView webView = getWebView();
                    // This cast requires the web view to sit in a FrameLayout; any failure here is
                    // caught, the margin is skipped, and the chrome client setup below still runs.
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) webView.getLayoutParams();
                    layoutParam.topMargin = DeviceInfo.getStatusBarHeight();
                    webView.setLayoutParams(layoutParam);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        final WVUCWebView webView = this.mWebView;
        if (webView != null) {

            DiabloUCWebChromeClientProxy webChromeClientProxy = new DiabloUCWebChromeClientProxy() {
                @Override
                public boolean onShowFileChooser(WebView diabloWebView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // Returning false declines the request, so no file chooser is shown for this
                    // page.
                    return false;
                }

                @Override
                public void onJsAlert(WebView diabloWebView, String s, String s1, JsResult jsResult) {

                }

                @Override
                public void onReceivedTitle(WebView diabloWebView, String s) {
                    Log.d(TAG, "Title is 502 Bad Gateway " + s);
                    // Matches an optional "Error" prefix, then 502, 404 or 500, then either
                    // nothing or a non-digit; for example "502 Bad Gateway" and "Error: 404"
                    // match, but "5023" does not. The bare title "Error" is also accepted.
                    if (s != null && (s.matches("(?:Error\\W*)?(?:502|404|500)(?:\\D.*)?")
                            || s.equals("Error"))) {
                        try {
                            // The error page is loaded on the view's message queue 200 ms later,
                            // and it is reached through the fragment's mWebView at that time.
                            diabloWebView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.getWvUIModel().loadErrorPage();
                                }
                            }, 200);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return false;
                }
            };

            // The proxy is wrapped in the library's chrome client before it is installed; this
            // replaces any chrome client that was set on the web view earlier.
            DiabloUCWebChromeClient ucWebChromeClient = new DiabloUCWebChromeClient(webChromeClientProxy);

            webView.setWebChromeClient(ucWebChromeClient);
        }

    }
}
