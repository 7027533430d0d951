/* Stand-in for the WindVane web container SDK (not served): the page-load client of WVUCWebView; it shows and
 * hides the loading view and puts the JS bridge into each loaded page. */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().showLoadingView();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).getWvUIModel().hideLoadingView();
            WVJsBridge.injectBridge((WVUCWebView) view);
        }
    }
}
