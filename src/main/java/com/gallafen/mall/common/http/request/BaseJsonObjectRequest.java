/*
 * Holds the parts of a JSON request body: app key, JSONObject payload, request id and sign. Every
 * getter and setter is native.
 */
package com.gallafen.mall.common.http.request;

import com.ali.fixHelper;

import org.json.JSONObject;

public class BaseJsonObjectRequest {
    private String appKey;
    /**
     * Unlike the other fields, data is public, so code can change it directly without going
     * through setData.
     */
    public JSONObject data;

    private String requestId;
    private String sign;

    static {
        fixHelper.fixfunc(new int[]{9198, 9199, 9200, 9201, 9202, 9203, 9204, 9205});
    }

    public native String getAppKey();

    public native void setAppKey(String appKey);

    public native JSONObject getData();

    public native void setData(JSONObject data);

    public native void setRequestId(String requestId);

    public native String getRequestId();

    public native void setSign(String sign);

    public native String getSign();
}
