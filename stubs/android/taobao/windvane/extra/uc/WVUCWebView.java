/* Stand-in for the WindVane web container SDK (not served): the container's web view on the UC core stand-in
 * (com.uc.webview.export.WebView, itself on android.webkit.WebView), with the same JS bridge, error/loading model
 * and JS events as WVWebView. */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVSchemeInterceptService;
import android.taobao.windvane.webview.WVUIModel;
import android.util.AttributeSet;
import android.view.View;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WVUCWebView extends WebView implements IWVWebView {
    protected WVUCWebViewClient webViewClient;
    protected WVUCWebChromeClient webChromeClient;
    private WVUIModel wvUIModel;
    private String currentUrl;
    private boolean destroyed;

    public WVUCWebView(Context context) {
        this(context, true);
    }

    /** Without enableWindvaneOption the view starts with plain UC clients, so the JS bridge is off until WindVane clients are set. */
    public WVUCWebView(Context context, boolean enableWindvaneOption) {
        super(context);
        init(enableWindvaneOption);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(true);
    }

    private void init(boolean enableWindvaneOption) {
        getSettings().setJavaScriptEnabled(true);
        wvUIModel = new WVUIModel(getContext(), this);
        if (enableWindvaneOption) {
            setWebViewClient(new WVUCWebViewClient(getContext()));
            setWebChromeClient(new WVUCWebChromeClient(getContext()));
        }
    }

    /** Switches the SDK's own network stack off; this stand-in always loads through the system one. */
    public static void setDegradeAliNetwork(boolean degrade) {
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof WVUCWebViewClient) {
            webViewClient = (WVUCWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof WVUCWebChromeClient) {
            webChromeClient = (WVUCWebChromeClient) client;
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

    /** Loads the shown page again. */
    public void refresh() {
        reload();
    }

    /** Goes one page back in the history; false when there is none to go back to. */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
