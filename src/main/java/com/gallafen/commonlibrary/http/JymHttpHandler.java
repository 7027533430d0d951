/*
 * Turns each HTTP reply into either a success or a failure callback for a subclass, which
 * implements onSuc and onFail and fixes the Bean type. The inner JsonCallBack is the handler the
 * async-http library drives: parseResponse first reads the reply envelope into the shared base
 * field and may set exceptionErrorCode, then onSuccess or onFailure reads both fields to pick the
 * path. When a request to a domain name fails and the network is up, onFailReConnByIp may resend a
 * POST to an IP address from HttpDNSClient, reusing this same handler. Errors are logged, uploaded
 * as statistics and recorded with NetLog along the way.
 */
package com.gallafen.commonlibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.http.httpdns.HttpRequstInfo;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.mall.common.enums.StateCode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.http.NetLog;
import com.gallafen.commonlibrary.log.ActionLogger;
import sdk.common.app.report.StateReporter;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.r2.diablo.arch.library.base.util.ExceptionUtil;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.Map;

import org.apache.http.Header;

public abstract class JymHttpHandler<Bean> {

    /**
     * Values stored in exceptionErrorCode; 0 means no error has been recorded.
     */
    public static final int JSON_ERROR = 1;
    public static final int DATA_NULL = 2;
    public static final int NET_ERROR = 3;
    public static final int DNS_SDK_ERROR = 4;
    /**
     * parseResponse sets JSON_ERROR, onSuccess sets DATA_NULL, onFailure falls back to NET_ERROR,
     * and onFailReConnByIp resets it to 0 before a retry.
     */
    public int exceptionErrorCode = 0;
    public BaseJsonHttpResponseHandler handler;
    /**
     * Starts as an empty instance so onFailure can read it even if no reply was parsed;
     * parseResponse replaces it with each parsed envelope.
     */
    public BaseResponse base = new BaseResponse();
    // 是否同步请求：false 异步请求（默认）;true 同步请求
    public boolean sychronousMode = false;
    /**
     * Copied onto every BaseResponse that parseResponse builds.
     */
    public boolean sign = true;
    /**
     * When this is null, a failed request is never retried by IP.
     */
    public HttpRequstInfo httpRequstInfo;
    // 请求id
    public String requestId;

    // 请求类型标识
    public static final int POST = 1;
    /**
     * Of these types, onFailReConnByIp resends only POST.
     */
    public static final int POST_SYNC = 2;
    public static final int GET = 3;
    public static final int GET_SYNC = 4;
    // Weex请求
    public static final int WEEX_GET = 5;
    public static final int WEEX_POST = 6;

    /**
     * A Class is also a Type, so both constructors build the same callback.
     */
    public JymHttpHandler(Class clazz) {
        super();
        handler = new JsonCallBack(clazz);
    }

    public JymHttpHandler(Type clazz) {
        super();
        handler = new JsonCallBack(clazz);
    }

    /**
     * 自定义请求成功回调
     *
     * @param statusCode 状态码
     * @param data       返回数据
     */
    public abstract void onSuc(int statusCode, Header[] headers, Bean bean, String data, String json);

    /**
     * 自定义请求失败回调
     *
     * @param statusCode 状态码
     */
    public abstract void onFail(int statusCode, Throwable error, String content);

    public ResponseHandlerInterface getHandler() {
        return handler;
    }

    /**
     * Non-static, so every callback reads and writes the outer handler's base, exceptionErrorCode
     * and sychronousMode.
     */
    public class JsonCallBack<T> extends BaseJsonHttpResponseHandler<T> {
        public final NetLog netLog = new NetLog("http");
        public static final String TAG = "JsonCallBack";
        public Type type;

        public JsonCallBack() {
            super();
        }

        public JsonCallBack(Type type) {
            super();
            this.type = type;
        }

        /**
         * The second argument is ignored.
         */
        public JsonCallBack(Type type, String unused) {
            super();
            this.type = type;
        }

        @Override
        public boolean getUseSynchronousMode() {
            // Reads the outer flag at the moment the library asks, so setSychronousMode must be
            // called before the request starts.
            return sychronousMode;
        }

        @Override
        public void onFailure(int responsStatusCode, Header[] headers, Throwable error,
                              String errorResponse, T errorResponsePath) {
            // A code already set by parseResponse or onSuccess is kept; only an unset code becomes
            // NET_ERROR.
            if (exceptionErrorCode == 0) {
                exceptionErrorCode = NET_ERROR;
            }
            dealException(exceptionErrorCode, errorResponse);
            // This call either starts an IP retry or calls onFail, so the subclass gets its
            // failure callback from there and not here.
            onFailReConnByIp(responsStatusCode, error, errorResponse);

            // 请求出错自动上报
            if (responsStatusCode != 0) {
                uploadRequestException(responsStatusCode,
                        base != null ? base.getData() : errorResponse);
            }

            // logan 网络统计
            String code = String.valueOf(responsStatusCode);
            String errorBody = ExceptionUtil.getStackTraceString(error);
            // base.getStateCode() can be null, and String.valueOf then gives "null".
            String ecode = String.valueOf(base.getStateCode());
            String emsg = base.getMessage();
            netLog.fail(code, errorBody, ecode, emsg);
        }

        @Override
        public void onStart() {
            super.onStart();
            netLog.start(getRequestURI().toString());
        }

        @Override
        public void onSuccess(int responsStatusCode, Header[] headers, String content, T responsePath) {
            // Example: parseResponse hit a JsonSyntaxException and set JSON_ERROR, so this call is
            // routed to onFailure with status 1. If data is null but the raw data is present,
            // DATA_NULL (2) is used instead. If both are null and no code is set, the call goes on
            // as a success with null data.
            if (exceptionErrorCode != 0 || base.getData() == null) {
                if (base.getData() == null && base.getRealData() != null) {
                    exceptionErrorCode = DATA_NULL;
                }
                if (exceptionErrorCode != 0) {
                    onFailure(exceptionErrorCode, headers,
                            new Exception("公共参数 stateCode 没有返回,接口:" + getRequestURI() + ",json:"
                                    + content), content, responsePath);
                    // 请求截取出错处理
                    return;
                }
            }
            // If the envelope carries no stateCode, the HTTP status is used instead, for example
            // 200.
            if (base.getStateCode() == null) {
                base.setStateCode(responsStatusCode);
            }
            // Any other state code is reported, but onSuc is still called with it.
            if (base.getStateCode() != 20000000 && base.getStateCode() != 50000006) {
                uploadRequestException(base.getStateCode(), base.getData());
            }
            if (responsePath == null) {
                onSuc(base.getStateCode(), headers, null, base.getData(), content);
            } else {
                onSuc(base.getStateCode(), headers, (Bean) responsePath, base.getData(), content);
            }
            // 统计没登录错误
            if (StateCode.NO_LOGIN.getCode().equals(base.getStateCode())) {
                StateReporter.INSTANCE.report(getRequestURI().toString(), StateCode.NO_LOGIN.getCode() + ""
                        , StateCode.NO_LOGIN.getDescription(), "http");
            }

            // A success over an IP host is logged as "1"; failures are logged as "0" in
            // onFailReConnByIp.
            if (StringRegular.hostIsIp(getRequestURI().getHost()) && !getRequestURI().
                    toString().contains("/app/Log/statisticsList")) {
                ActionLogger.log(false, "use_ip_request_result", "1", getRequestURI().toString(), "");
            }

            // 结束网络统计
            netLog.finish();
        }

        @Override
        public T parseResponse(String responseString, boolean isFailure) throws Throwable {
            LogUtil.d(TAG, "url" + getRequestURI() + "\nparseResponse arg0" + responseString);
            // A blank body leaves base and exceptionErrorCode untouched, so onSuccess judges the
            // reply by whatever base already holds.
            if (responseString == null || "".equals(responseString.trim())) {
                return null;
            }
            // The raw type is BaseResponse.class.
            Type baseType = new TypeToken<BaseResponse>() {
            }.getRawType();
            String urlTitle = getRequestURI().toString();
            try {
                // A body of the JSON literal null makes Gson return null, so setSign throws a
                // NullPointerException and the catch below records JSON_ERROR.
                base = (BaseResponse) new Gson().fromJson(responseString, baseType);
                base.setSign(sign);
                LogUtil.i(TAG, "url" + getRequestURI() + "\ndata=" + base.getData());
                // For a String target the data text is returned unchanged; any other target is
                // decoded from the data text.
                if (base.getIsSucc()) {
                    String realData = base.getData();
                    if (type != String.class) {
                        return new Gson().fromJson(realData, type);
                    } else {
                        return (T) realData;
                    }
                }
            } catch (JsonSyntaxException e) {
                exceptionErrorCode = JSON_ERROR;
                return null;
            } catch (JsonIOException e) {
                exceptionErrorCode = JSON_ERROR;
                return null;
            } catch (NullPointerException e) {
                exceptionErrorCode = JSON_ERROR;
                return null;
            }

            // Reached when isSucc is false. The data is still decoded, and a syntax error here
            // gives null without setting an error code.
            try {
                return new Gson().fromJson(base.getData(), type);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }

    public BaseResponse getBase() {
        return base;
    }

    public void setBase(BaseResponse base) {
        this.base = base;
    }

    public boolean isSychronousMode() {
        return sychronousMode;
    }

    public void setSychronousMode(boolean sychronousMode) {
        this.sychronousMode = sychronousMode;
    }

    /**
     * Delegates to the library handler, which knows the URI only once a request has been started.
     */
    public URI getRequestURI() {
        return handler.getRequestURI();
    }

    public int getExceptionErrorCode() {
        return exceptionErrorCode;
    }

    public void setExceptionErrorCode(int exceptionErrorCode) {
        this.exceptionErrorCode = exceptionErrorCode;
    }

    /**
     * 原生看来是无效url时，重新通过ip进去重连
     */
    private void onFailReConnByIp(int statusCode, Throwable error, String content) {
        // A retry needs all of the following: the host is not an IP, httpRequstInfo is set, the
        // network is up, the domain passes isFilterDomain, DNS gives an IP, and an IP URL can be
        // built.
        String domain = getRequestURI().getHost();
        boolean isIp = StringRegular.hostIsIp(domain);
        // 满足请求重连的条件：domain不是ip，并且网络是连通的
        if (!isIp && httpRequstInfo != null && NetworkUtil.checkNetWork(httpRequstInfo
                .getmContext())) {
            if (!HttpDNSClient.isFilterDomain(domain)) {
                onFail(statusCode, error, content);
                return;
            }
            String ip = HttpDNSClient.getIpByHostAsync(getRequestURI().getHost(),
                    HttpDNSClient.TYPE_FROM_NATIVE);
            if (TextUtils.isEmpty(ip)) {
                dealException(JymHttpHandler.DNS_SDK_ERROR, content);
                onFail(statusCode, error, content);
                return;
            }

            // Marks the domain as unusable before the retry is sent.
            HttpDNSClient.setUnableHostSet(domain, getRequestURI().toString());

            String reUrl = StringRegular
                    .urlWithIp(getRequestURI().toString(), ip);
            if (TextUtils.isEmpty(reUrl)) {
                onFail(statusCode, error, content);
                return;
            }
            // Clears the shared state so the retry's parse starts fresh. Since this handler is
            // reused, the retry's outcome reaches onSuc or onFail through the same object.
            exceptionErrorCode = 0;
            base = new BaseResponse();
            int mRequestType = httpRequstInfo.getmRequestType();
            JymaoHttpClient jymHttpClient = httpRequstInfo.getJymaoHttpClient();
            Context mContext = httpRequstInfo.getmContext();
            Map<String, Object> params = httpRequstInfo.getmParams();
            String version = httpRequstInfo.getmRequestVersion();

            // The IP URL has lost its domain, so the original host is sent in the Host header.
            Header[] userHeaders = new Header[]{new UserHeader("Host", domain)};

            if (mRequestType == POST) {
                jymHttpClient.doPost(mContext, reUrl, params, userHeaders, version, this);
            } else {
                onFail(statusCode, error, content);
            }
            return;
        }

        // A failure on an IP host drops that IP's host mapping and cached address, then logs "0".
        if (isIp) {
            LogUtil.d("JymHttpHandler", "使用ip请求失败，接口：" + getRequestURI().toString());
            // 根据ip去查host，去掉host此接口再不可用
            HttpDNSClient.removeUnableConnectHostMapByIp(domain);
            // 删除此ip的缓存
            HttpDNSClient.removeIpCacheByIp(domain);
            // 记录通过ip请求的日志
            ActionLogger.log(false, "use_ip_request_result", "0",
                    getRequestURI().toString(), "");
        }
        onFail(statusCode, error, content);
    }

    /**
     * 请求异常上报服务器
     *
     * @param responsStatusCode 状态码
     * @param data              接口返回数据
     */
    private void uploadRequestException(int responsStatusCode, String data) {
        String url = getRequestURI().toString();
        // URLs containing "Log/" are never reported.
        if (url.contains("Log/")) {
            return;
        }
        String error = "url = " + url + ", code = " + responsStatusCode;
        if (!TextUtils.isEmpty(data)) {
            error += ", params = " + data;
        }
        RequestException requestException = new RequestException(responsStatusCode, error);
        LogUtil.e(JymaoHttpClient.getJymHttpInstance().getApplication(), requestException);
    }

    /**
     * hijack记录，目前只统计是否能取到ip,及请求接口错误
     *
     * @param errorCode 错误代码
     * @param json      接口返回数据
     */

    private void dealException(int errorCode, String json) {
        // A null body is logged as the text "null".
        if (json == null) {
            json = "null";
        }
        StringBuilder s = new StringBuilder();
        s.append("请求接口出错,接口:").append(getRequestURI()).append(",错误类型:");
        if (errorCode == DATA_NULL) {
            s.append("data数据解密失败，未解密data串为:").append(base.getRealData());
        } else if (errorCode == JSON_ERROR || errorCode == NET_ERROR) {
            if (errorCode == JSON_ERROR) {
                s.append("json解析失败，原始json串为:");
            } else {
                s.append("网络层错误，返回错误信息为:");
            }
            // Bodies longer than 200 characters are cut to 100 characters from the middle. For
            // example, length 300 gives substring(150, 250). The length check keeps the end index
            // within bounds.
            s.append(json.length() > 200 ? json
                    .substring(json.length() / 2,
                            json.length() / 2
                                    + 100)
                    : json);
        } else if (errorCode == DNS_SDK_ERROR) {
            s.append("后羿sdk返回ip为null");
        }

        // The error code is sent as text together with the current network type.
        LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(),
                LogClient.MODULE_DEFAULT, "dns_hijack", errorCode + "", s.toString(),
                NetworkUtil.getNetWorkType(JymaoHttpClient
                        .getJymHttpInstance().getApplication()));
    }

    private void dealStaticTimeCounter(String domain) {
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public HttpRequstInfo getHttpRequstInfo() {
        return httpRequstInfo;
    }

    public void setHttpRequstInfo(HttpRequstInfo httpRequstInfo) {
        this.httpRequstInfo = httpRequstInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
