/* Stand-in for the WindVane web container SDK (not served): the container's web view on android.webkit.WebView,
 * with the JS bridge (WVWebChromeClient hands page calls to the plugins), the error/loading model and JS events. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebView extends WebView implements IWVWebView {
    protected WVWebViewClient webViewClient;
    protected WVWebChromeClient webChromeClient;
    private WVUIModel wvUIModel;
    private String currentUrl;
    private boolean destroyed;

    public WVWebView(Context context) {
        super(context);
        init();
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        wvUIModel = new WVUIModel(getContext(), this);
        setWebViewClient(new WVWebViewClient(getContext()));
        setWebChromeClient(new WVWebChromeClient(getContext()));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof WVWebViewClient) {
            webViewClient = (WVWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof WVWebChromeClient) {
            webChromeClient = (WVWebChromeClient) client;
            webChromeClient.mWebView = this;
        }
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = WVSchemeInterceptService.dealUrlScheme(url);
        super.loadUrl(currentUrl);
    }

    /** The address reported until the view has loaded one itself. */
    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    /** The page's address, or the last one asked for while none has loaded. */
    public String getCurrentUrl() {
        String url = getUrl();
        return url != null ? url : currentUrl;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    /** Sends a JS event with data to the page. */
    public void fireEvent(String event, String data) {
        WVStandardEventCenter.postNotificationToJS(this, event, data);
    }

    public WVUIModel getWvUIModel() {
        return wvUIModel;
    }

    public void setWvUIModel(WVUIModel model) {
        wvUIModel = model;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVJsBridge.onActivityResult(this, requestCode, resultCode, data);
    }

    public boolean isDestroied() {
        return destroyed;
    }

    public boolean isLive() {
        return !destroyed;
    }

    public void coreDestroy() {
        destroy();
    }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            WVJsBridge.destroy(this);
            super.destroy();
        }
    }
}
