/*
 * A JSON response handler for one fetch, holding the WeexHttpAdapter module, the callback string
 * and the request URL. parseResponse turns the raw JSON text into an Object and may throw, and
 * onSuccess and onFailure then receive the status, headers, raw text and parsed result.
 */
package com.gallafen.mall.weexsupport;

import com.ali.fixHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

class WeexHttpAdapter$1 extends BaseJsonHttpResponseHandler<Object> {
    final String val$url;
    final WeexHttpAdapter this$0;
    final String val$callback;

    static {
        fixHelper.fixfunc(new int[]{876, 877, 878});
    }

    /**
     * The parameters come in the order callback then url; both are Strings, so swapping them
     * compiles without error.
     */
    WeexHttpAdapter$1(WeexHttpAdapter httpAdapter, String callback, String url) {
        this.this$0 = httpAdapter;
        this.val$callback = callback;
        this.val$url = url;
    }

    public native void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response);

    public native void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse);

    /**
     * The isFailure flag tells the library's handler whether it is parsing an error body or a
     * success body.
     */
    protected native Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable;
}
