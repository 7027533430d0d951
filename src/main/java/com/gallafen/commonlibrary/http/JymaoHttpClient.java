/*
 * Sends app-server requests through one shared loopj AsyncHttpClient: parameters are serialized to
 * JSON with Gson, encrypted with SecurityGuard and sent as the data field next to appKey,
 * requestId and version. Before sending, the URL is passed through HttpDNSClient.getTargetUrl, and
 * the original host is carried in a Host header when the connection goes to a different host.
 * Asynchronous posts report through the JymHttpHandler's loopj handler. The doPostSync variants
 * run on the calling thread, parse a BaseResponse and report either to the handler or in a
 * SyncResult. Cookie changes made by setSsids and by the database cookie loader go into the shared
 * client, so they carry over to later requests on the same instance.
 */
package com.gallafen.commonlibrary.http;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.gallafen.commonlibrary.cookie.CookieDbUtil;
import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.http.httpdns.HttpRequstInfo;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.IdGenerator;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.loopj.android.http.RequestParams;

import app.common.net.result.SyncResult;
import com.gallafen.commonlibrary.log.ActionLogger;
import com.gallafen.commonlibrary.utils.SecurityGuard;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Two shared instances exist, each with its own AsyncHttpClient, so cookies and appId set on one
 * do not affect the other.
 */
public class JymaoHttpClient {
    public static final String TAG = "JymaoHttpClient";

    /**
     * Sent as appKey in every request built here; setAppId changes it for all later requests on
     * this instance.
     */
    public String appId = "your_app_id";

    public static final String DEFAULT_VERSION = "1";

    /**
     * Every async call and every synchronous doPostSync goes through this client or its underlying
     * Apache client, so they share one cookie store and connection pool.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    public static JymaoHttpClient jymInstance = null;
    public static JymaoHttpClient logInstance = null;

    /**
     * Synchronized so that concurrent first calls still produce a single jym instance.
     */
    public static synchronized JymaoHttpClient getJymHttpInstance() {
        if (jymInstance == null) {
            jymInstance = new JymaoHttpClient();
        }

        return jymInstance;
    }

    /**
     * Created lazily on the first call and then reused.
     */
    public static JymaoHttpClient getLogHttpInstance() {
        if (logInstance == null) {
            logInstance = new JymaoHttpClient();
        }

        return logInstance;
    }



    public void setAppId(String paramString) {
        this.appId = paramString;
    }

    /**
     * Takes the underlying DefaultHttpClient's store, adds the cookie and registers the same store
     * on the async client, so both sync and async requests send it.
     */
    public void setCookies(BasicClientCookie cookie) {
        CookieStore cookieStore = getHttpClient().getCookieStore();
        cookieStore.addCookie(cookie);
        asyncHttpClient.setCookieStore(cookieStore);
    }

    public void cancel(Context context) {
        // The true flag also interrupts requests that are already running, not only queued ones.
        asyncHttpClient.cancelRequests(context, true);
    }

    public void cancelRequests(Context context) {
        asyncHttpClient.cancelRequests(context, true);
    }

    public String doGet(String paramString, Map<String, Object> paramMap, JymHttpHandler paramJymHttpHandler) {
        BaseRequest httpRequest = new BaseRequest();
        httpRequest.setAppKey(appId);

        // The id is the decimal text of IdGenerator.getBigIntId and is returned so the caller can
        // match it to the response.
        String str = "" + IdGenerator.getBigIntId();
        httpRequest.setRequestId(str);

        // Only the encrypted JSON of the map reaches the data field, so the plain parameters
        // appear in the log line below but not in the request.
        String str2 = new Gson().toJson(paramMap);
        String str3 = SecurityGuard.staticSafeEncrypt(str2);
        httpRequest.setData(str3);
        httpRequest.setVersion(DEFAULT_VERSION);

        LogUtil.d(TAG, "httpGet url=" + paramString + ",getJson appid=" + this.appId + " ,secrt=" + "" + ",params=" + paramMap);
        // The stored request info carries type 1, DEFAULT_VERSION, the params and this client,
        // with no context.
        paramJymHttpHandler.setHttpRequstInfo(new HttpRequstInfo(1, DEFAULT_VERSION, paramMap, this, null));

        return str;
    }

    @Deprecated
    public String httpGet(String paramString, Map<String, Object> paramMap, JymHttpHandler paramJymHttpHandler) {
        BaseRequest httpRequest = new BaseRequest();
        httpRequest.setAppKey(appId);

        String str = "" + IdGenerator.getBigIntId();
        httpRequest.setRequestId(str);

        String str2 = new Gson().toJson(paramMap);
        String str3 = SecurityGuard.staticSafeEncrypt(str2);
        httpRequest.setData(str3);
        httpRequest.setVersion(DEFAULT_VERSION);

        LogUtil.d(TAG, "httpGet url=" + paramString + ",getJson appid=" + this.appId + " ,secrt=" + "" + ",params=" + paramMap);
        asyncHttpClient.get(paramString, httpRequest, paramJymHttpHandler.getHandler());

        return str;

    }

    @Deprecated
    public String httpPost(Context context, String paramString, Map<String, Object> paramMap, JymHttpHandler paramJymHttpHandler) {
        LogUtil.i(paramString);
        BaseRequest httpRequest = new BaseRequest();
        httpRequest.setAppKey(appId);

        String str = "" + IdGenerator.getBigIntId();
        httpRequest.setRequestId(str);

        String str2 = new Gson().toJson(paramMap);
        String str3 = SecurityGuard.staticSafeEncrypt(str2);
        httpRequest.setData(str3);
        httpRequest.setVersion(DEFAULT_VERSION);

        LogUtil.d(TAG, "httpPost url=" + paramString + ",getJson appid=" + this.appId + " ,enStr=" + str3 + ",params=" + paramMap);
        // The handler keeps the same id that is returned, so callbacks can be tied to this call.
        paramJymHttpHandler.setRequestId(str);

        // With a context the request is registered under it and can later be cancelled through
        // cancel(context); without one it cannot be cancelled that way.
        if (context != null) {
            asyncHttpClient.post(context, paramString, httpRequest, paramJymHttpHandler.getHandler());
        }else {
            asyncHttpClient.post(paramString, httpRequest, paramJymHttpHandler.getHandler());
        }

        return str;
    }

    /**
     * @deprecated 该异步post接口已废弃
     */
    @Deprecated
    public void httpPostNoSign(String url, Map<String, Object> paramMap){
        // Unlike the other posts, the parameters go out as plain form fields without encryption or
        // appKey, and the empty handler drops the response.
        Header[] cookieHeaders = new Header[]{
                new UserHeader("Cookie", "Cookie")
        };
        RequestParams params = new RequestParams();
        for(String key : paramMap.keySet()){
            // Each value is sent through toString, so a null value in the map throws
            // NullPointerException before anything is sent.
            params.add(key, paramMap.get(key).toString());
        }

        asyncHttpClient.post(null, url, cookieHeaders, params, null, new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            }
        });
    }

    public DefaultHttpClient getHttpClient(){
        // The cast requires the loopj client to wrap a DefaultHttpClient; otherwise it throws
        // ClassCastException.
        return (DefaultHttpClient) asyncHttpClient.getHttpClient();
    }

    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    public HttpResponse doPostSync(String url, Map<String, Object> paramMap, JymHttpHandler paramJymHttpHandler) {
        // Serializes the map and hands the JSON to the String overload, which encrypts and sends
        // it.
        String str = new Gson().toJson(paramMap);
        return doPostSync(url, str, paramJymHttpHandler);
    }

    /**
     * Logs only the path of the URL, leaving out host and query; any parse error is swallowed so
     * logging never breaks a request.
     */
    private void logUrlPath(String key, String url) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            Log.e("AsyncHttpResponse", key + " " + path);
        }catch (Exception e) {

        }
    }

    /**
     * Adds the current ssids value as a cookie scoped to the parent domain of the URL's host. The
     * host is cut at its first dot, so a host "a.b.c" gives the domain ".b.c". A malformed URL is
     * logged and no cookie is set.
     */
    private void setSsids(String url) {
        final String ssids = SsidsUtil.getSsids();
        BasicClientCookie c =  new BasicClientCookie("ssids", ssids);
        String s;
        try {
            URL targetUrl = new URL(url);
            s = targetUrl.getHost();
        } catch (MalformedURLException e) {
            s = null;
            LogUtil.e(e);
        }
        if (s == null) {
            return;
        }
        final String domain = s.substring(s.indexOf("."), s.length());
        LogUtil.d("ssids domain = " + domain + ", value = " + ssids);
        c.setDomain(domain);
        setCookies(c);
    }

    /**
     * Blocks the calling thread until the response is read. The handler's onSuc or onFail is
     * called directly on that thread, and the raw HttpResponse is also returned.
     */
    public HttpResponse doPostSync(String url, String oriJson, JymHttpHandler paramJymHttpHandler) {
        logUrlPath("doPostSync1", url);
        String rid = IdGenerator.getBigIntId() + "";
        // urlTarget is the address actually connected to; the host of url is still sent in the
        // Host header further down.
        String urlTarget = HttpDNSClient.getTargetUrl(url);
        String encodeJson = SecurityGuard.staticSafeEncrypt(oriJson);
        LogUtil.d(TAG, "doPostSync url=" + url + ",getJson appid=" + this.appId + " ,enStr=" + encodeJson + ",params=" + oriJson);
        setSsids(urlTarget);
        HttpPost httpPost = new HttpPost(urlTarget);
        HttpResponse res = null;
        // An empty url is reported as failure -1 and null is returned. By this point setSsids and
        // the HttpPost have already run on the target URL.
        if(TextUtils.isEmpty(url)){
            paramJymHttpHandler.onFail(-1, new Exception("server response Fail"), "");
            return res;
        }

        // Form fields sent: the encrypted JSON, a fresh request id, the app key and the fixed
        // DEFAULT_VERSION. The version argument of doPost has no counterpart here.
        List<BasicNameValuePair> nameValuePairList = new ArrayList<BasicNameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("data", encodeJson));
        nameValuePairList.add(new BasicNameValuePair("requestId", rid));
        nameValuePairList.add(new BasicNameValuePair("appKey", appId));
        nameValuePairList.add(new BasicNameValuePair("version", DEFAULT_VERSION));

        String host = "";
        try {
            URL targetUrl = new URL(urlTarget);
            String targetUrlHost = targetUrl.getHost();
            URL oriUrl = new URL(url);
            host = oriUrl.getHost();
            // Keeps the original host name visible to the server when the connection goes to the
            // resolved target host.
            httpPost.setHeader("Host", host);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8));
            HttpResponse httpResponse = asyncHttpClient.getHttpClient().execute(httpPost);
            res = httpResponse;
            int code = httpResponse.getStatusLine().getStatusCode();

            // A non-200 status reports the HTTP code with an empty body, and the response is
            // returned without being parsed.
            if (code != HttpStatus.SC_OK) {
                LogUtil.e(TAG, "doPostSync failed:" + httpResponse.getStatusLine());
                paramJymHttpHandler.onFail(code, new Exception("server response Fail"), "");
                return res;
            }

            String resStr = EntityUtils.toString(httpResponse.getEntity());
            BaseResponse baseResponse = new Gson().fromJson(resStr, BaseResponse.class);

            // HTTP 200 alone is not success. For example, a 200 reply whose BaseResponse has
            // isSucc false reaches onFail(200, ..., body). Only on success is code replaced with
            // the server's state code.
            if (baseResponse.getIsSucc() && paramJymHttpHandler != null) {
                code = baseResponse.getStateCode();
                paramJymHttpHandler.onSuc(code, httpResponse.getAllHeaders(), baseResponse, baseResponse.getData(), resStr);
                // Outcomes of requests sent to an IP host are counted as use_ip_request_result "1"
                // or "0". Requests to the statistics-list path are left out of this count.
                if(StringRegular.hostIsIp(targetUrlHost) && !urlTarget.contains("/app/Log/statisticsList")) {
                    // 使用ip请求成功
                    ActionLogger.log(false, "use_ip_request_result", "1", urlTarget, "");
                }
            } else {
                if (paramJymHttpHandler != null) {
                    paramJymHttpHandler.onFail(code, new Exception("app server response Fail"), resStr);
                    if(StringRegular.hostIsIp(targetUrlHost) && !urlTarget.contains("/app/Log/statisticsList")) {
                        // 使用ip请求失败
                        ActionLogger.log(false, "use_ip_request_result", "0", urlTarget, "");
                    }
                }
            }

            LogUtil.d(TAG, "doPostSync suc:" + resStr);

        } catch (UnsupportedEncodingException e) {
            uploadException(url, e);
            if(paramJymHttpHandler != null) {
                paramJymHttpHandler.onFail(-1, e, "");
            }
        } catch (ClientProtocolException e) {
            uploadException(url, e);
            if(paramJymHttpHandler != null) {
                paramJymHttpHandler.onFail(-1, e, "");
            }
        } catch (IOException e) {
            // The host is marked unusable through HttpDNSClient only when the device reports a
            // network. An I/O error while offline is only logged, so the host is not blamed for
            // missing connectivity.
            if(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getApplication())) {
                uploadException(url, e);
                HttpDNSClient.setUnableHostSet(host, url);
            }else {
                LogUtil.e(TAG, e.getMessage());
            }

            if(paramJymHttpHandler != null) {
                paramJymHttpHandler.onFail(-1, e, "");
            }
        } catch (JsonSyntaxException e) {
            uploadException(url, e);
            HttpDNSClient.setUnableHostSet(host, url);
            if(paramJymHttpHandler != null) {
                paramJymHttpHandler.onFail(-1, e, "");
            }
        }catch (Exception e) {
            uploadException(url, e);
            if(paramJymHttpHandler != null) {
                paramJymHttpHandler.onFail(-1, e, "");
            }
        }

        // Returns the response even when the handler was told of failure. It is null if execution
        // threw before the response was assigned.
        return res;
    }

    public String doPost(String url, Map<String, Object> paramMap, JymHttpHandler paramJymHttpHandler) {
        // Shortcut with no context and DEFAULT_VERSION; the chain ends in the six-argument doPost
        // with headers null.
        return doPost(null, url, paramMap, DEFAULT_VERSION, paramJymHttpHandler);
    }

    public String doPost(Context paramContext, String paramString, Map<String, Object> paramMap, JymHttpHandler paramJymHttpHandler) {
        return doPost(paramContext, paramString, paramMap, DEFAULT_VERSION, paramJymHttpHandler);
    }


    /**
     * 可以传入version
     */
    public String doPost(Context paramContext, String url, Map<String, Object> paramMap, String version, JymHttpHandler paramJymHttpHandler) {
        LogUtil.i(url);
        // Passes null headers, which lets the six-argument overload decide on IP-host handling
        // itself.
        return doPost(paramContext, url, paramMap, null, version, paramJymHttpHandler);
    }


    /**
     * Sends asynchronously and returns the request id at once; the result arrives later through
     * the handler's loopj handler.
     */
    public String doPost(Context paramContext, String url, Map<String, Object> paramMap, Header[] headers, String version, JymHttpHandler paramJymHttpHandler) {
        LogUtil.i(url);
        BaseRequest httpRequest = new BaseRequest();
        httpRequest.setAppKey(appId);

        String requestId = "" + IdGenerator.getBigIntId();
        httpRequest.setRequestId(requestId);

        String str2 = new Gson().toJson(paramMap);
        LogUtil.d(TAG, "enStr=" + str2);
        String str3 = SecurityGuard.staticSafeEncrypt(str2);
        httpRequest.setData(str3);
        httpRequest.setVersion(version);

        LogUtil.d(TAG, "httpPost url=" + url + ",getJson appid=" + this.appId + " ,enStr=" + str3 + ",params=" + paramMap);
        paramJymHttpHandler.setRequestId(requestId);
        // The handler receives the version, params, this client and the context along with the
        // request id.
        paramJymHttpHandler.setHttpRequstInfo(new HttpRequstInfo(1, version, paramMap, this, paramContext));

        String urlTarget = HttpDNSClient.getTargetUrl(url);

        // Headers supplied by the caller are used unchanged, and the IP-host handling below is
        // skipped for them.
        Header[] innerHeaders = headers;

        if(innerHeaders == null) {
            try {
                URL targetUrl = new URL(urlTarget);
                String host = targetUrl.getHost();

                boolean flag = StringRegular.hostIsIp(host);

                // When the target host is an IP, the cookie policy is switched to "easy" and
                // stored cookies are reloaded with the IP as their domain so they match this host.
                // The original host then goes into the Host header.
                if (flag) {
                    DefaultHttpClient httpClient = (DefaultHttpClient) asyncHttpClient.getHttpClient();
                    httpClient.getParams().setParameter("http.protocol.cookie-policy", "easy");
                    org.apache.http.client.CookieStore mCookieStore = getCookieSotreForDb(AppContextHolder.getInstance().getApplication(), (DefaultHttpClient) asyncHttpClient.getHttpClient(), host);
                    asyncHttpClient.setCookieStore(mCookieStore);
                    URL oriUrl = new URL(url);
                    innerHeaders = new Header[]{
                            new UserHeader("Host", oriUrl.getHost())
                    };
                }
            } catch (MalformedURLException e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }

        setSsids(urlTarget);
        // The entity argument is null, so the request body comes from the BaseRequest.
        asyncHttpClient.post(paramContext, urlTarget, innerHeaders, httpRequest, null, paramJymHttpHandler.getHandler());

        logUrlPath("doPost", url);

        return requestId;
    }

    /**
     * Replaces the client's cookies with every cookie stored in CookieDbUtil, each re-scoped to
     * host while keeping its name, value, version, path and expiry. If the database has no
     * cookies, it returns null and leaves the store untouched. Otherwise it returns the client's
     * own store object, now holding only the loaded cookies.
     */
    public static CookieStore getCookieSotreForDb(Context context, DefaultHttpClient client, String host){
        org.apache.http.client.CookieStore mCookieStore = client.getCookieStore();
        ArrayList<CookieDto> cookies = CookieDbUtil.getAllCookies(context);
        if(cookies == null || cookies.size() == 0) {
            return null;
        }

        mCookieStore.clear();
        for(int i = 0; i < cookies.size(); i++){
            BasicClientCookie cookie = new BasicClientCookie(cookies.get(i).getName(), cookies.get(i).getValue());
            cookie.setVersion(cookies.get(i).getVersion());
            cookie.setDomain(host);
            cookie.setPath(cookies.get(i).getPath());
            cookie.setExpiryDate(cookies.get(i).getExpiryDate());
            mCookieStore.addCookie(cookie);
        }

        return mCookieStore;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    /**
     * Initializes the global AppContextHolder, which the network check and the cookie loading
     * later read.
     */
    public void setApplication(Application application) {
        AppContextHolder.getInstance().init(application);
    }

    /**
     * Sends version, appKey and requestId as plain parameters next to the map, unencrypted, with
     * JSON headers. The request id is not returned.
     */
    public void doGetForWeex(String urlStr, Map paramMap, String version, ResponseHandlerInterface weexCallback, boolean isAnalysHost) {
        String requestId = "" + IdGenerator.getBigIntId();
        RequestParams params = new RequestParams(paramMap);
        params.put("version", version);
        params.put("appKey", appId);
        params.put("requestId", requestId);
        params.setUseJsonStreamer(true);
        Header[] headers = new Header[] {
                new UserHeader("Content-Type", "application/json")
                , new UserHeader("Accept", "application/json")
        };
        asyncHttpClient.get(null, urlStr, headers, params, weexCallback);
    }

    /**
     * The body is the raw map as UTF-8 JSON. The RequestParams that also carry version, appKey and
     * requestId are sent only if that entity cannot be built.
     */
    public void doPostForWeex(String urlStr, Map paramMap, String version, final ResponseHandlerInterface weexCallback, boolean isAnalysHost) {
        String requestId = "" + IdGenerator.getBigIntId();
        RequestParams params = new RequestParams(paramMap);
        params.put("version", version);
        params.put("appKey", appId);
        params.put("requestId", requestId);
        params.setUseJsonStreamer(true);
        Gson gson = new Gson();
        String entity = gson.toJson(paramMap, Map.class);
        try {
            HttpEntity httpEntity = new StringEntity(entity, HTTP.UTF_8);
            asyncHttpClient.post(null, urlStr, httpEntity, "application/json", weexCallback);
        } catch (UnsupportedCharsetException e) {
            asyncHttpClient.post(null, urlStr, null, params, "application/json", weexCallback);
        }
    }

    /**
     * Wraps the failure in a RequestException with code -1 and the URL, and only logs it; nothing
     * is thrown.
     */
    private void uploadException(String url, Exception e) {
        Exception exception = new RequestException(-1, "url = " + url + ",msg= " + e.getMessage());
        LogUtil.e(exception);
    }

    /**
     * Follows the same synchronous flow as the handler variant but reports through a SyncResult. A
     * non-200 status sets only the code. A parsed reply sets success and the server's state code,
     * and its data is parsed into type only on success. Any exception leaves the result as it
     * stood when the exception was thrown.
     */
    public <T> SyncResult<T> doPostSync(String url, Map<String, Object> paramsMap, Type type) {
        logUrlPath("doPostSync2", url);
        String requestJson = new Gson().toJson(paramsMap);
        long requestId = IdGenerator.getBigIntId();
        String rid = String.valueOf(requestId);
        String encryptJson = SecurityGuard.staticSafeEncrypt(requestJson);
        LogUtil.d(TAG, "doPostSync url=" + url + ",getJson appid=" + this.appId + " ,enStr=" + encryptJson + ",params=" + requestJson);
        SyncResult<T> syncResult = new SyncResult<>();
        String targetUrl = HttpDNSClient.getTargetUrl(url);
        setSsids(targetUrl);
        HttpPost httpPost = new HttpPost(targetUrl);
        final List<BasicNameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("data", encryptJson));
        nameValuePairList.add(new BasicNameValuePair("requestId", rid));
        nameValuePairList.add(new BasicNameValuePair("appKey", appId));
        nameValuePairList.add(new BasicNameValuePair("version", DEFAULT_VERSION));

        String host = "";
        try {
            URL targetUrlObj = new URL(targetUrl);
            String targetUrlHost = targetUrlObj.getHost();
            URL oriUrlObj = new URL(url);
            host = oriUrlObj.getHost();
            httpPost.setHeader("Host", host);
            HttpEntity httpEntity = new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8);
            httpPost.setEntity(httpEntity);
            HttpResponse httpResponse = asyncHttpClient.getHttpClient().execute(httpPost);

            int code = httpResponse.getStatusLine().getStatusCode();
            if (code != HttpStatus.SC_OK) {
                LogUtil.e(TAG, "doPostSync failed:" + httpResponse.getStatusLine());
                syncResult.setCode(code);
                if (httpResponse.getEntity() != null) {
                    // Consuming the entity releases the connection back to the shared client's
                    // pool before returning.
                    httpResponse.getEntity().consumeContent();
                }
                return syncResult;
            }

            String resStr = EntityUtils.toString(httpResponse.getEntity());
            BaseResponse baseResponse = new Gson().fromJson(resStr, BaseResponse.class);
            syncResult.setSuccess(baseResponse.getIsSucc());
            syncResult.setCode(baseResponse.getStateCode().intValue());
            if (baseResponse.getIsSucc()) {
                Gson parser = new Gson();
                syncResult.setData(parser.fromJson(baseResponse.getData(), type));

                if (StringRegular.hostIsIp(targetUrlHost) && !targetUrl.contains("/app/Log/statisticsList")) {
                    // 使用ip请求成功
                    ActionLogger.log(false, "use_ip_request_result", "1", targetUrl, "");
                }
            }

            LogUtil.d(TAG, "doPostSync suc:" + resStr);

        } catch (UnsupportedEncodingException e) {
            uploadException(url, e);
        } catch (ClientProtocolException e) {
            uploadException(url, e);
        } catch (IOException e) {
            if(NetworkUtil.checkNetWork(AppContextHolder.getInstance().getApplication())) {
                uploadException(url, e);
                HttpDNSClient.setUnableHostSet(host, url);
            }else {
                LogUtil.e(TAG, e.getMessage());
            }
        } catch (JsonSyntaxException e) {
            uploadException(url, e);
            HttpDNSClient.setUnableHostSet(host, url);
        } catch (Exception e) {
            uploadException(url, e);
        }

        return syncResult;
    }

}
