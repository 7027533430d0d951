package com.gallafen.mall.common.http;

import com.gallafen.commonlibrary.http.BaseRequest;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.utils.IdGenerator;
import com.gallafen.commonlibrary.utils.SecurityGuard;
import com.google.gson.Gson;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Map;

/**
 * Posts to the app server the way JymaoHttpClient.doPost does (the params encrypted into "data",
 * with app key, request id and version), answering to a plain response handler.
 */
public class HttpUtil {

    /** Returns the request id. */
    public static String request(String url, Map<String, Object> params, ResponseHandlerInterface handler) {
        JymaoHttpClient client = JymaoHttpClient.getJymHttpInstance();
        BaseRequest request = new BaseRequest();
        String requestId = String.valueOf(IdGenerator.getBigIntId());
        request.setAppKey(client.appId);
        request.setRequestId(requestId);
        request.setData(SecurityGuard.staticSafeEncrypt(new Gson().toJson(params)));
        request.setVersion(JymaoHttpClient.DEFAULT_VERSION);
        client.asyncHttpClient.post(null, url, null, request, null, handler);
        return requestId;
    }
}
