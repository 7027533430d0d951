/*
 * Object exposed to page script inside a WebView. Only the two httpPost overloads carry
 * JavascriptInterface, so they are the only methods page script can call. The other methods are
 * either private or plain public Java. An instance keeps the Context, the WebView it serves and a
 * window type, and getInterfaceName gives the global name that PullHtmlManager uses to register
 * it.
 */
package com.gallafen.mall.tortemex.commom.browser;

import android.content.Context;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ali.fixHelper;

public class Jsbridge {

    private WebView mWebView;
    /**
     * The default is the system-alert window type, but the constructor always overwrites it with
     * the caller's value.
     */
    public int windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    private Context mContext;
    private static final String TAG = "FloatPluginJsbridge";

    static {
        fixHelper.fixfunc(new int[]{11368, 11369, 11370, 11371, 11372, 11373, 11374, 11375});
    }

    /**
     * Pages must use this exact global name to reach the bridge, because getInterfaceName returns
     * it for addJavascriptInterface, so renaming it breaks existing page script.
     */
    private static final String Name = "jiaoyimaoClient";

    public static String getInterfaceName() {
        return Name;
    }

    public Jsbridge(Context mContext, WebView mWebView, int windowType) {
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.windowType = windowType;
    }

    public native void doHttpPost(String url, String data, String callBackName, String successStr, boolean isInteract) ;

    private native void doHttpPostWithCallback(String url, String data, String callBackName, String successStr) ;

    private native void doHttpPostNoCallback(String url, String data) ;

    private native void imInteractOnSuccess(final int x, final String strDomain, final String messageString, final String callBackName, final boolean success);

    private native void loadUrl(String successStr, Object object, Object objcet2) ;
    /**
     * call back to html
     */
    private native void imInteractOnfailure(final String callBackName);

    /**
     * On Android 4.2 and later, WebView script can call only methods annotated with
     * JavascriptInterface, which is why the private helpers above cannot be reached from the page.
     */
    @JavascriptInterface
    public native void httpPost(final String type, final String data) ;

    /**
     * 进行http post请求
     *
     * @param type
     * @param data
     * @param successStr
     * @param failStr
     */
    @JavascriptInterface
    public native void httpPost(final String type, final String data, final String successStr, final String failStr) ;


}
