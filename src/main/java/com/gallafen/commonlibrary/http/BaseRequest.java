/*
 * Request parameters carrying appKey, version, requestId and data. Each setter stores the field
 * and also puts the same key into the inherited RequestParams, so the value is sent with the
 * request. Assigning a public field directly skips that put and leaves the parameters unchanged.
 */
package com.gallafen.commonlibrary.http;

import com.loopj.android.http.RequestParams;

public class BaseRequest extends RequestParams {
    public String appKey;
    
    public String version;

    public String requestId;

    public String data;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
        this.put("appKey", appKey);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        this.put("version", version);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
        this.put("requestId", requestId);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
        this.put("data", data);
    }
}
