package lib.diablo.framework.windvane.ui.client;

import android.content.Context;
import android.graphics.Bitmap;

import com.r2.diablo.base.webview.DiabloUCWebViewClient;
import com.r2.diablo.base.webview.DiabloUCWebViewClientProxy;
import com.uc.webview.export.WebView;

/** The web client of a web fragment: the base client's work, then the page's start, finish and failure told to its host. */
public class DiabloWebViewClient extends DiabloUCWebViewClient {

    public DiabloWebFragmentHost host;

    public DiabloWebViewClient(Context context, DiabloUCWebViewClientProxy proxy) {
        super(context, proxy);
    }

    public void setHost(DiabloWebFragmentHost host) {
        this.host = host;
    }

    /** Lets go of the host, so a page that ends after the fragment is gone tells nobody. */
    public void release() {
        host = null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (host != null) {
            host.onWebViewClientPageStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (host != null) {
            host.onWebViewClientPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (host != null) {
            host.onWebViewClientPageFailed(failingUrl, errorCode, description);
        }
    }
}
