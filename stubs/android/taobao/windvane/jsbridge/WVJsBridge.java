/* Stand-in for the WindVane web container SDK (not served): the JS bridge. A page calls
 * window.WindVane.call(object, method, params, success, failure); the injected script sends
 * prompt("hybrid://object:token/method?params"), which the container's chrome client hands here; the call goes
 * to the plugin registered under that object name, and its callback context answers the page through
 * window.WindVane.onSuccess/onFailure(token, result). */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;
import android.content.Intent;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class WVJsBridge {
    public static final String SCHEME = "hybrid://";
    static final String BRIDGE_JS = "(function(){if(window.WindVane&&window.WindVane.call)return;var cbs={},seq=0;"
            + "window.WindVane={call:function(o,m,p,s,f){var id=String(++seq);cbs[id]=[s,f];"
            + "var d=typeof p==='string'?p:JSON.stringify(p||{});"
            + "window.prompt('" + SCHEME + "'+o+':'+id+'/'+m+'?'+encodeURIComponent(d),'');},"
            + "onSuccess:function(id,r){var c=cbs[id];delete cbs[id];if(c&&c[0])c[0](r);},"
            + "onFailure:function(id,r){var c=cbs[id];delete cbs[id];if(c&&c[1])c[1](r);}};})();";

    private static final Map<IWVWebView, Map<String, WVApiPlugin>> PLUGINS = new WeakHashMap<>();

    private WVJsBridge() {
    }

    /** Puts window.WindVane into the page the view shows. */
    public static void injectBridge(IWVWebView webView) {
        webView.evaluateJavascript(BRIDGE_JS);
    }

    /** Handles a prompt message from the page; false when it is not a bridge call. */
    public static boolean handlePrompt(IWVWebView webView, String message) {
        if (webView == null || message == null || !message.startsWith(SCHEME)) {
            return false;
        }
        String rest = message.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return false;
        }
        String head = rest.substring(0, slash);
        String call = rest.substring(slash + 1);
        int colon = head.indexOf(':');
        String objectName = colon < 0 ? head : head.substring(0, colon);
        String token = colon < 0 ? "" : head.substring(colon + 1);
        int query = call.indexOf('?');
        String method = query < 0 ? call : call.substring(0, query);
        String params = query < 0 ? "" : decode(call.substring(query + 1));
        callMethod(webView, objectName, method, params, token);
        return true;
    }

    /** Runs one call from the page against the plugin registered as objectName. */
    public static void callMethod(IWVWebView webView, String objectName, String method, String params, String token) {
        WVCallBackContext context = new WVCallBackContext(webView, token, WVPluginManager.getInstanceName(objectName));
        WVApiPlugin plugin = getPlugin(webView, objectName);
        if (plugin == null) {
            context.error(new WVResult(WVResult.RET_NO_METHOD));
            return;
        }
        if (!plugin.execute(method, params, context) && !context.isAnswered()) {
            context.error(new WVResult(WVResult.RET_NO_METHOD));
        }
    }

    private static synchronized WVApiPlugin getPlugin(IWVWebView webView, String objectName) {
        Map<String, WVApiPlugin> plugins = PLUGINS.get(webView);
        if (plugins == null) {
            plugins = new LinkedHashMap<>();
            PLUGINS.put(webView, plugins);
        }
        WVApiPlugin plugin = plugins.get(objectName);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(objectName, webView);
            if (plugin != null) {
                plugins.put(objectName, plugin);
            }
        }
        return plugin;
    }

    /** Hands an activity result to the plugins of the view. */
    public static synchronized void onActivityResult(IWVWebView webView, int requestCode, int resultCode, Intent data) {
        Map<String, WVApiPlugin> plugins = PLUGINS.get(webView);
        if (plugins != null) {
            for (WVApiPlugin plugin : plugins.values()) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** Ends the plugins of a view that is destroyed. */
    public static synchronized void destroy(IWVWebView webView) {
        Map<String, WVApiPlugin> plugins = PLUGINS.remove(webView);
        if (plugins != null) {
            for (WVApiPlugin plugin : plugins.values()) {
                plugin.onDestroy();
            }
        }
    }

    /** A JSON object or array is passed to the page as it is; other text as a JS string. */
    public static String toJsValue(String value) {
        if (value == null) {
            return "null";
        }
        String trimmed = value.trim();
        if ((trimmed.startsWith("{") && trimmed.endsWith("}")) || (trimmed.startsWith("[") && trimmed.endsWith("]"))) {
            return trimmed;
        }
        return JSONObject.quote(value);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
