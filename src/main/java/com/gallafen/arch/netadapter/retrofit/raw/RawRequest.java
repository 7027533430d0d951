/*
 * Holds the values for one outgoing request: API name and version, a data string, headers, a
 * business-extension string, login, session, cache, security and business flags, HTTP method,
 * protocol, JSON type, timeouts, retry and source numbers, and query parameters. A caller fills it
 * through setters and reads it back through getters; no method validates or converts anything.
 * Object fields stay null until set, except method and protocol, which start at GET and
 * HTTPSECURE, and primitive fields keep their initial values.
 */
package com.gallafen.arch.netadapter.retrofit.raw;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 *
 * 这里主要是用于构建真正请求的数据。
 */

public class RawRequest {
    /**
     * ApiName and ApiVersion stay null until set; the getters hand back exactly what was stored,
     * with no trimming or format check.
     */
    private String ApiName;
    private String ApiVersion;

    /**
     * Payload kept as one String; nothing in this class parses or encodes it.
     */
    private String data;
    /**
     * Stored and returned as the same HashMap reference with no copy, so changes a caller makes to
     * the map after setHeaders are visible through getHeaders.
     */
    private HashMap<String, String> headers;
    private String ReqBizExt;

    private boolean useBusiness;

    private boolean isNeedLogin;

    private boolean isNeedSession;

    // http 相关

    private MethodEnum methodEnum = MethodEnum.GET;

    /**
     * 网络协议
     */
    private ProtocolEnum protocolEnum = ProtocolEnum.HTTPSECURE;

    /**
     * json数据类型
     */
    private JsonTypeEnum jsonTypeEnum = null;


    /**
     * Kept apart from isUseCache; setting either flag leaves the other unchanged, so both can be
     * true at once.
     */
    private boolean isNoCache;


    /*
     * http协议参数信息
     */
    private int connectTimeout = 10 * 1000;
    /**
     * With connectTimeout, defaults are 10000 (10 * 1000) and 15000 (15 * 1000); the setters store
     * any int, zero or negative included, without a check.
     */
    private int socketTimeout = 15 * 1000;
    /**
     * netInfo, retryTime and reqSource start at -1, 1 and 0 and keep those values unless their
     * setters are called.
     */
    private int netInfo = -1;
    private int retryTime = 1;
    private int reqSource = 0;

    private String ttid;

    private String domain;

    private boolean isUseCache;

    private boolean isUseWua;

    /**
     * Held by reference like headers and null until setHttpQueryParameters is called, so callers
     * reading it must allow for null.
     */
    private HashMap<String, String> httpQueryParameters;

    public void setParams(Map<String, String> map) {


    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public MethodEnum getMethodEnum() {
        return methodEnum;
    }

    public void setMethodEnum(MethodEnum methodEnum) {
        this.methodEnum = methodEnum;
    }

    public boolean isNoCache() {
        return isNoCache;
    }

    public void setNoCache(boolean noCache) {
        isNoCache = noCache;
    }

    public ProtocolEnum getProtocolEnum() {
        return protocolEnum;
    }

    public void setProtocolEnum(ProtocolEnum protocolEnum) {
        this.protocolEnum = protocolEnum;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    public void setUseCache(boolean useCache) {
        isUseCache = useCache;
    }

    public boolean isUseWua() {
        return isUseWua;
    }


    public void setUseWua(boolean useWua) {
        isUseWua = useWua;
    }

    public HashMap<String, String> getHttpQueryParameters() {
        return httpQueryParameters;
    }

    public void setHttpQueryParameters(HashMap<String, String> httpQueryParameters) {
        this.httpQueryParameters = httpQueryParameters;
    }

    public boolean isUseBusiness() {
        return useBusiness;
    }

    public void setUseBusiness(boolean useBusiness) {
        this.useBusiness = useBusiness;
    }

    public String getApiName() {
        return ApiName;
    }

    public void setApiName(String apiName) {
        ApiName = apiName;
    }

    public String getApiVersion() {
        return ApiVersion;
    }

    public void setApiVersion(String apiVersion) {
        ApiVersion = apiVersion;
    }


    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public boolean isNeedSession() {
        return isNeedSession;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getReqBizExt() {
        return ReqBizExt;
    }

    public void setReqBizExt(String reqBizExt) {
        ReqBizExt = reqBizExt;
    }

    public JsonTypeEnum getJsonTypeEnum() {
        return jsonTypeEnum;
    }

    public void setJsonTypeEnum(JsonTypeEnum jsonTypeEnum) {
        this.jsonTypeEnum = jsonTypeEnum;
    }

    public int getNetInfo() {
        return netInfo;
    }

    public void setNetInfo(int netInfo) {
        this.netInfo = netInfo;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getReqSource() {
        return reqSource;
    }

    public void setReqSource(int reqSource) {
        this.reqSource = reqSource;
    }
}
