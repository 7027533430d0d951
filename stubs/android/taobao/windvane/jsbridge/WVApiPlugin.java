/* Stand-in for the WindVane web container SDK (not served): a named JS-bridge plugin. The bridge makes one per
 * web view, calls initialize with that view, and hands each call from the page to execute. */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /** The context the plugin was initialized with. */
    public Context getContext() {
        return mContext;
    }

    /** Handles action; false when the plugin has no such action. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    /** Calls from pages outside the trusted list; none are let through unless a plugin overrides this. */
    public boolean executeSafe(String action, String params, WVCallBackContext callback) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
