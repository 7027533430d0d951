/*
 * Shared constants for the gateway HTTP layer: lowercase names of the custom x-mg-* headers and
 * standard headers, the HTTP status codes the client compares against, the SDK version string, and
 * the key names used inside the extension data and form requests.
 */
package com.r2.diablo.arch.component.maso.core.base;

/**
 * Maga相关Header信息
 */

public class HttpHeaderConstant {

    public static final String X_MG_APPKEY = "x-mg-appkey";
    public static final String X_MG_CLIENT = "x-mg-client";

    public static final String X_MG_AGENT = "x-mg-agent";
    public static final String X_MG_UID = "x-mg-uid";
    public static final String X_MG_AST = "x-mg-ast";

    public static final String X_MG_SIGN = "x-mg-sign";

    public static final String X_MG_NONCE = "x-mg-nonce";
    //调试信息
    public static final String X_MG_DEBUG = "x-mg-debug";
    //算法
    public static final String X_MG_ALG = "x-mg-alg";

    public static final String X_MG_VID = "x-mg-vid";

    /**
     * Header name without the x-mg- prefix; MagaManager fills it with the current time in
     * milliseconds when building WebView headers.
     */
    public static final String X_MG_TRACEID = "traceid";

    public static final String X_SERVICE_ID = "x-service-id";

    public static final String LAST_MODIFIED = "last-modified";
    public static final String IF_MODIFIED_SINCE = "if-modified-since";
    public static final String CACHE_CONTROL = "cache-control";
    public static final String USER_AGENT = "user-agent";
    public static final String CONTENT_TYPE = "content-type";
    public static final String CONTENT_LENGTH = "content-length";
    public static final String CONTENT_ENCODING = "content-encoding";
    public static final String REDIRECT_LOCATION = "location";

    /**
     * MagaManager's engine interceptor compares a response state code against this value to spot
     * successful replies from a backup gateway.
     */
    public static final int SC_OK = 200;
    public static final int SC_NOT_MODIFIED = 304;
    public static final int SC_INSUFFICIENT_SPACE_ON_RESOURCE = 419;
    public static final int SC_FLOW_LIMITED = 420;

    public static final String MAGASDK_PROPERTY_PREFIX = "magasdk.";

    public static final String DATE = "Date";
    public static final String NO_CACHE = "no-cache";
    public static final String GZIP = "gzip";
    /**
     * Appended to "MASO-ADAT-SDK/" to form MagaManager's default user agent.
     */
    public static final String M_SDKVER_VALUE = "2.1.0";
    public static final String KEY_EXTDATA = "extdata";
    public static final String KEY_EXTDATA_ACCESSTOKEN = "accesstoken";
    public static final String KEY_EXTDATA_OPENAPPKEY = "openappkey";

    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded;charset=UTF-8";

    public static final String KEY_EXTTYPE = "exttype";

}
