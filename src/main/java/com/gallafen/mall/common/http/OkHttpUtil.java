/*
 * Sends a GET with the given params as query values through the shared async client, reporting to
 * the handler.
 */
package com.gallafen.mall.common.http;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Map;

/** GET requests of the app's http api, sent with the shared async client. */
public class OkHttpUtil {

    public static void get(String url, Map<String, ?> params, ResponseHandlerInterface handler) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Each value goes through String.valueOf, so a null value is sent as the text
                // "null".
                requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        JymaoHttpClient.getJymHttpInstance().getAsyncHttpClient().get(url, requestParams, handler);
    }
}
