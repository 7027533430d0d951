/* Stand-in for the WindVane web container SDK (not served): the chrome client of WVWebView; a prompt carrying a
 * JS-bridge call (hybrid://...) goes to the plugins instead of showing a dialog. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WVWebChromeClient extends WebChromeClient {
    /** The view this client is set on. */
    public IWVWebView mWebView;
    protected Context mContext;

    public WVWebChromeClient() {
    }

    public WVWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        IWVWebView target = view instanceof IWVWebView ? (IWVWebView) view : mWebView;
        if (WVJsBridge.handlePrompt(target, message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
