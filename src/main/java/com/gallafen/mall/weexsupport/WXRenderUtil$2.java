/*
 * An async text HTTP response handler that carries every argument of one render request: URL,
 * update URL, page name, options, initial JSON data, width, height, render strategy, container and
 * a second options map. This lets onSuccess or onFailure act on the request after the response
 * arrives, with the body delivered as text.
 */
package com.gallafen.mall.weexsupport;

import android.view.ViewGroup;

import com.ali.fixHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

import org.apache.http.Header;

class WXRenderUtil$2 extends TextHttpResponseHandler {
    final String val$finalUpdateUrl;
    final Map val$finalOptions;
    final WXRenderStrategy val$flag;
    final ViewGroup val$container;
    final String val$url;
    final String val$pageName;
    final String val$jsonInitData;
    final int val$width;
    final Map val$opts;
    final int val$height;
    final WXRenderUtil this$0;

    static {
        fixHelper.fixfunc(new int[]{6484, 6485});
    }

    /**
     * The parameter order differs from the order the fields are declared in, so callers must pass
     * url before finalUpdateUrl and flag before container; swapping two of the String or Map
     * arguments still compiles but gives the wrong values.
     */
    WXRenderUtil$2(WXRenderUtil renderUtil, String url, String finalUpdateUrl, String pageName, Map finalOptions, String jsonInitData, int width, int height, WXRenderStrategy flag, ViewGroup container, Map opts) {
        this.this$0 = renderUtil;
        this.val$url = url;
        this.val$finalUpdateUrl = finalUpdateUrl;
        this.val$pageName = pageName;
        this.val$finalOptions = finalOptions;
        this.val$jsonInitData = jsonInitData;
        this.val$width = width;
        this.val$height = height;
        this.val$flag = flag;
        this.val$container = container;
        this.val$opts = opts;
    }

    public native void onSuccess(int statusCode, Header[] headers, String responseString);

    /**
     * Receives the status code, headers, any body text and the throwable.
     */
    public native void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
