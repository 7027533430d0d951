/* Stand-in for the WindVane web container SDK (not served): what plugins and callback contexts need of the web
 * view that hosts them (WVWebView on the system core, WVUCWebView on the UC one). */
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    Context getContext();

    View getView();

    String getUrl();

    String getUserAgentString();

    /** Runs script in the page, on the main thread, without a result. */
    void evaluateJavascript(String script);
}
