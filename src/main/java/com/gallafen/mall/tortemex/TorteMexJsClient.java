/*
 * Exposes three native methods to page JavaScript through @JavascriptInterface, using the
 * WebContent given at construction. The static block passes three ids to fixHelper.fixfunc when
 * the class loads.
 */
package com.gallafen.mall.tortemex;

import android.webkit.JavascriptInterface;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.view.widget.WebContent;

public class TorteMexJsClient {

    static {fixHelper.fixfunc(new int[]{14664,14665,14666});}
    WebContent mWebContentView;
    public TorteMexJsClient(WebContent webView) {
        mWebContentView = webView;
    }
    @JavascriptInterface
    public native void fileChooser(String json);
    @JavascriptInterface
    public native void openWindow(String openJson, String openType, String reurl);
    @JavascriptInterface
    public native void getPics(String getp, int num);
}
