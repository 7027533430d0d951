/* Stand-in for the WindVane web container SDK (not served): sends a named event with data to a page, as a DOM
 * CustomEvent on document whose detail holds the data. */
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVStandardEventCenter {
    public static void postNotificationToJS(IWVWebView webView, String event, String data) {
        if (webView == null || event == null) {
            return;
        }
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ",{detail:" + WVJsBridge.toJsValue(data) + "}));");
    }
}
