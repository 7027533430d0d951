/* Stand-in for the WindVane web container SDK (not served): the answer channel of one JS-bridge call; success
 * and error send the result to the calling page through evaluateJavascript. */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView webview;
    private final String token;
    /** Name the called plugin was registered with (its object name, or the parameter given at registration). */
    private String instancename;
    private boolean answered;

    public WVCallBackContext(IWVWebView webview, String token, String instancename) {
        this.webview = webview;
        this.token = token;
        this.instancename = instancename;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        if (result.getResult() == null) {
            result.setSuccess();
        }
        success(result.toJsonString());
    }

    public void success(String result) {
        send("onSuccess", WVJsBridge.toJsValue(result));
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        if (result.getResult() == null) {
            result.setResult(WVResult.FAIL);
        }
        error(result.toJsonString());
    }

    /** A JSON text is sent as it is; any other text is the error code of the answer. */
    public void error(String result) {
        String trimmed = result == null ? "" : result.trim();
        if (!trimmed.startsWith("{")) {
            result = new WVResult(result == null ? WVResult.FAIL : result).toJsonString();
        }
        send("onFailure", result);
    }

    boolean isAnswered() {
        return answered;
    }

    private void send(String function, String value) {
        answered = true;
        if (webview != null) {
            webview.evaluateJavascript("window.WindVane&&window.WindVane." + function + "("
                    + JSONObject.quote(token == null ? "" : token) + "," + value + ");");
        }
    }
}
