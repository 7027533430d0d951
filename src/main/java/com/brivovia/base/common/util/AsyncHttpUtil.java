package com.brivovia.base.common.util;

import android.content.Context;

import com.brivovia.base.common.http.AsyncHttpClient;
import com.brivovia.base.common.http.RequestHandle;
import com.brivovia.base.common.http.ResponseHandlerInterface;
import com.brivovia.base.common.http.request.BaseRequest;
import com.brivovia.base.common.http.request.Client;

import java.util.Map;

/**
 * Sends a request to a report server: the client and the parameters, as the JSON body of one post;
 * the JSON answer goes to the handler.
 */
public class AsyncHttpUtil {
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    public static RequestHandle getJson(Context context, String url, Map<String, Object> params, Client client,
                                        ResponseHandlerInterface handler) {
        BaseRequest request = new BaseRequest(client);
        request.data = params;
        return CLIENT.post(context, url, request.toString(), handler);
    }
}
