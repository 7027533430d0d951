/*
 * Carries the settings for one request as public fields with defaults, each with a getter, a
 * setter or both that only read or write the field. A new instance asks for GET over HTTPSECURE,
 * with connect and read timeouts of 10000 and 15000, retryTimes -1, priority 1 and flags 0; every
 * other field starts null or false. Because the fields are public, callers may also set them
 * directly, and the setters add no checks either way.
 */
package mtop.request.config;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class RequestConfig {

    public MethodEnum method = MethodEnum.GET;
    /**
     * protocol and the secure flag are stored separately; nothing here keeps them in step, so
     * setSecure leaves protocol unchanged and setProtocol leaves secure unchanged.
     */
    public ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    //请求的body
    public String body;
    /**
     * Explicitly null: getJsonType returns null until setJsonType is called or the field is
     * written.
     */
    public JsonTypeEnum jsonType = null;
    //连接超时
    public int connectTimeout = 10000;
    //读取超时
    public int readTimeout = 15000;
    //重试次数
    public int retryTimes = -1;
    //重试标识
    public boolean retry;
    //缓存标识
    public boolean useCache;

    //接口版本
    public String version;

    //优先级，默认为1
    public int priority = 1;
    //请求标识默认为0
    public int flags = 0;
    //请求标识字符串
    public String key;
    /**
     * Starts null, so callers must check before adding entries. getHeaders returns this same map,
     * not a copy, so changes made through it change this config, and setHeaders keeps the caller's
     * map the same way.
     */
    public HashMap<String, String> headers;
    //Gzip标识
    public boolean gzip;
    //需要登录
    public boolean needLogin;
    //自动登录， 默认false
    public boolean autoLogin;
    //https
    public boolean secure;
    //签名
    public String sign;
    //会话的id
    public String sessionId;

    /**
     * Null until set; getQueryParams and setQueryParams share the map by reference just like
     * headers.
     */
    public HashMap<String, String> queryParams;

    public String appKey;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isRetry() {
        return this.retry;
    }

    public String getVersion() {
        return this.version;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Stores any int, including zero or a negative number; no range is enforced here, so the
     * caller must pass a sensible timeout.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public MethodEnum getMethod() {
        return this.method;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getSign() {
        return this.sign;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedLogin() {
        return this.needLogin;
    }

    public boolean isGzip() {
        return this.gzip;
    }

    public void setMethod(MethodEnum method) {
        this.method = method;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isUseCache() {
        return this.useCache;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public ProtocolEnum getProtocol() {
        return this.protocol;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void applyParams(Map<String, String> query) {
    }

    public String getBody() {
        return this.body;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public HashMap<String, String> getQueryParams() {
        return this.queryParams;
    }

    public void setQueryParams(HashMap<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public JsonTypeEnum getJsonType() {
        return this.jsonType;
    }

    public void setJsonType(JsonTypeEnum jsonType) {
        this.jsonType = jsonType;
    }
}
