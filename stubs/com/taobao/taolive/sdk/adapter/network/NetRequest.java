/* Stand-in for the live SDK (taolive, not served): a request handed to the network adapter. */
package com.taobao.taolive.sdk.adapter.network;

import java.io.Serializable;
import java.util.Map;

public class NetRequest implements Serializable {
    private String apiName;
    private String version;
    private String data;
    private Map<String, String> dataParams;
    private boolean needEcode;
    private boolean needSession;
    private boolean useWua;
    private boolean post;
    private String bizId = "-1";
    private String ttid;
    private Map<String, String> requestHeaders;
    private Object requestContext;

    public String getApiName() { return apiName; }

    public void setApiName(String apiName) { this.apiName = apiName; }

    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }

    public Map<String, String> getDataParams() { return dataParams; }

    public void setDataParams(Map<String, String> dataParams) { this.dataParams = dataParams; }

    public boolean isNeedEcode() { return needEcode; }

    public void setNeedEcode(boolean needEcode) { this.needEcode = needEcode; }

    public boolean isNeedSession() { return needSession; }

    public void setNeedSession(boolean needSession) { this.needSession = needSession; }

    public boolean isUseWua() { return useWua; }

    public void setUseWua(boolean useWua) { this.useWua = useWua; }

    public boolean isPost() { return post; }

    public void setPost(boolean post) { this.post = post; }

    public String getBizId() { return bizId; }

    public void setBizId(String bizId) { this.bizId = bizId; }

    public String getTtid() { return ttid; }

    public void setTtid(String ttid) { this.ttid = ttid; }

    public Map<String, String> getRequestHeaders() { return requestHeaders; }

    public void setRequestHeaders(Map<String, String> requestHeaders) { this.requestHeaders = requestHeaders; }

    public Object getRequestContext() { return requestContext; }

    public void setRequestContext(Object requestContext) { this.requestContext = requestContext; }
}
