/* Stand-in for the WindVane web container SDK (not served): the page-load client of WVWebView; it shows and hides
 * the loading view and puts the JS bridge into each loaded page. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof WVWebView) {
            ((WVWebView) view).getWvUIModel().showLoadingView();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof WVWebView) {
            ((WVWebView) view).getWvUIModel().hideLoadingView();
        }
        if (view instanceof IWVWebView) {
            WVJsBridge.injectBridge((IWVWebView) view);
        }
    }
}
