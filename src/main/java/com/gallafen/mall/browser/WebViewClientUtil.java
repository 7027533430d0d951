/*
 * Loads WebView pages over IP addresses from an HTTPDNS client when a host fails to resolve or
 * connect. `handleError` looks for a listed set of network errors, marks that host unusable and
 * reloads the page. `interceptRequest` then takes only requests to unusable hosts. It fetches http
 * or https GETs through `recursiveRequest`, which swaps the host for an IP, sends the original
 * name in the Host header and follows redirects itself. Set-Cookie values from these responses go
 * into a static map shared by every instance. All access to that map goes through static
 * synchronized methods, and `getCookie` merges the map with the WebView's cookie store for later
 * requests.
 */
package com.gallafen.mall.browser;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.ralvitix.AppStatClient;
import com.gallafen.mall.utils.NewPreferencesUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class WebViewClientUtil {

    /**
     * Only requests to this URL add the IP-load result stat. It is filled by the first intercepted
     * request that reaches the end of `interceptRequest`, unless `setOriginUrl` sets it first.
     */
    private String originUrl;
    /**
     * Maps cookie domain to cookie name to value. It is written by `saveSetCookie`, read by the
     * two cookie getters, and locked on the class.
     */
    private static Map<String, HashMap<String, String>> mServerCookies = new HashMap<>();

    /**
     * Uploads a "dns_hijack" statistic that carries the code, the URL, the message and the current
     * network type.
     */
    public void dealException(int code, String message, String investUrl) {
        LogClient.uploadStatistics(
                JymaoHttpClient.getJymHttpInstance().getApplication(),
                LogClient.MODULE_DEFAULT,
                "dns_hijack",
                "" + code,
                "webview加载出错,原始url:" + investUrl + ",错误类型:" + message,
                NetworkUtil.getNetWorkType(JymaoHttpClient.getJymHttpInstance().getApplication()));
    }

    public boolean handleError(WebView webView, String currentUrl, String failingUrl, int errorCode, String
            description) {
        LogUtil.e("cpt", "error happen code = " + errorCode + " des = " + description + " failingUrl = " +
                failingUrl);

        if (!NetworkUtil.checkNetWork(JymApplication.getInstance())) {
            return false;
        }

        //正常情况，不需要处理
        if(failingUrl.equals(currentUrl))
            return false;

        // A URL that cannot be parsed leaves `host` null, which the next check turns into false.
        String host = null;
        try {
            URL url = new URL(failingUrl);
            host = url.getHost();
        } catch (Exception e1) {

            LogUtil.e(e1);
        }
        if(TextUtils.isEmpty(host)){
            return false;
        }
        // When a load by IP already failed, that IP is dropped from the HTTPDNS unusable-host map
        // and IP cache, and no retry is made.
        if(StringRegular.hostIsIp(failingUrl)){//是ip
            HttpDNSClient.removeUnableConnectHostMapByIp(host);
            HttpDNSClient.removeIpCacheByIp(host);
            return false;
        }
        // Each error code must come with its matching description. The certificate-failure text
        // matches with any code.
        boolean isNeedDeal = errorCode == -2 && description.contains("net::ERR_INTERNET_DISCONNECTED");
        isNeedDeal = isNeedDeal || errorCode == -2 && description.contains("net::ERR_NAME_NOT_RESOLVED");
        isNeedDeal = isNeedDeal || errorCode == -6 && description.contains("net::ERR_CONNECTION_REFUSED");
        isNeedDeal = isNeedDeal || errorCode == -6 && description.contains("net::ERR_CONNECTION_ABORTED");
        isNeedDeal = isNeedDeal || errorCode == -2 && description.contains("net::ERR_ADDRESS_UNREACHABLE");
        isNeedDeal = isNeedDeal || errorCode == -1 && description.contains("net::ERR_FAILED");
        isNeedDeal = isNeedDeal || errorCode == -11 && description.contains("net::ERR_TUNNEL_CONNECTION_FAILED");
        isNeedDeal = isNeedDeal || description.contains("证书校验失败");
        if (isNeedDeal) {
            LogUtil.e("cpt", "在7大报错里，重load页面");
            // 标记该域名不可用，重新加载
            HttpDNSClient.setUnableHostSet(host, failingUrl);
            LogUtil.e("cpt", "设置一波unworkHost " + host);
            // The reload runs after the host is marked, so `interceptRequest` now takes this URL's
            // requests.
            webView.loadUrl(failingUrl);
            return true;
        }
        return false;
    }

    /**
     * Returning null lets the WebView load the request itself. That happens when the preference
     * switch turns interception off, when the host is not marked unusable, for methods other than
     * GET and schemes other than http or https, and when the fetch or its MIME or charset check
     * fails.
     */
    @TargetApi(21)
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        boolean isCloseHttpDns = NewPreferencesUtils.getBoolean("key_is_close_httpdns", false);
        if (isCloseHttpDns) {
            return null;
        }
        WebResourceResponse response = null;
        String path = request.getUrl().toString();
        if (!HttpDNSClient.inUnWorkHost(path)) {
            return null;
        }
        LogUtil.d("cpt", "是个不工作的域名，拦截");
        boolean isMimeTypeDenied = false;
        String ip = "";
        try {
            String scheme = request.getUrl().getScheme().trim();
            String method = request.getMethod();
            Map<String, String> headerFields = request.getRequestHeaders();
            LogUtil.e("cpt", "scheme = " + scheme + " method = " + method);
            // A POST or other method goes to the WebView, so a request body is never re-sent here.
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && "get".equalsIgnoreCase(method)) {
                // This IP is used only in the stat. `recursiveRequest` resolves every hop itself.
                ip = HttpDNSClient.getIpByHostAsync(request.getUrl().getHost(), HttpDNSClient.TYPE_FROM_WEBVIEW);
                URLConnection conn = recursiveRequest(path, headerFields, 0);
                if (null != conn) {
                    String mime = getMime(conn.getContentType());
                    String encoding = getCharset(conn.getContentType());

                    int code = ((HttpURLConnection) conn).getResponseCode();
                    String reason = ((HttpURLConnection) conn).getResponseMessage();

                    Map<String, List<String>> responseFields = ((HttpURLConnection) conn).getHeaderFields();
                    Set<String> keys = responseFields.keySet();
                    LogUtil.d("cpt", "code:" + ((HttpURLConnection) conn).getResponseCode());
                    LogUtil.d("cpt", "mime:" + mime + "; charset:" + encoding);
                    // 无法判断资源类型时不拦截
                    if (TextUtils.isEmpty(mime)) {
                        isMimeTypeDenied = true;
                        LogUtil.d("cpt", "no MIME");
                        ((HttpURLConnection) conn).disconnect();
                    } else if (TextUtils.isEmpty(encoding) && !isBinaryRes(mime)) {
                        // 非二进制资源一定要有encoding，否则乱码
                        LogUtil.d("cpt", "non binary resource for " + mime);
                        ((HttpURLConnection) conn).disconnect();
                    } else {
                        // The body is the connection's own input stream, so the WebView reads it
                        // straight from the network. The connection is left open for that.
                        response = new WebResourceResponse(mime, encoding,
                                ((HttpURLConnection) conn).getInputStream());
                        response.setStatusCodeAndReasonPhrase(code, reason);

                        Map<String, String> headers = new HashMap<>();
                        // Each header name is flattened to the single value `getHeaderField`
                        // returns, so a header with repeated values passes on only one of them.
                        for (String key : keys) {
                            headers.put(key, ((HttpURLConnection) conn).getHeaderField(key));
                        }
                        response.setResponseHeaders(headers);

                        LogUtil.d("cpt", "成功使用 " + conn.getURL().toString() + " 请求" + request.getUrl());
                    }
                } else {
                    LogUtil.d("cpt", "connection null");
                }
            }
        } catch (MalformedURLException e) {
            LogUtil.e( e);
        } catch (IOException e) {
            LogUtil.e(  e);
        } catch (Exception e) {
            LogUtil.e( e);
        }
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = request.getUrl().toString();
        }
        // Logs "1" when a response was built and "0" otherwise. Nothing is logged when the MIME
        // type was missing.
        if (!isMimeTypeDenied && request.getUrl().toString().equals(originUrl)) {
            AppStatClient.addStat(false, "use_ip_load_web_result", (response != null ? "1" : "0"), originUrl, ip);
        }
        return response;
    }

    /**
     * Fetches path with its host replaced by an HTTPDNS IP and follows 3xx redirects itself,
     * resolving each hop again. Returns the first non-redirect connection. Returns null when there
     * is no IP, a redirect has no Location, more than 20 redirects follow each other, the caller's
     * headers hold a cookie on a redirect, or anything throws.
     */
    private URLConnection recursiveRequest(String path, Map<String, String> headerFields, int redirects) {
        try {
            URL oldUrl = new URL(path);

            // 取不到IP时不处理，交回WebView
            String ip = HttpDNSClient.getIpByHostAsync(oldUrl.getHost());
            if (ip != null) {
                String newUrl = path.replaceFirst(oldUrl.getHost(), ip);
                Log.d("cpt", "Get IP: " + ip + " for host: " + oldUrl.getHost() + " from HTTPDNS successfully! newUrl = " + newUrl);
                HttpURLConnection conn = (HttpURLConnection) new URL(newUrl).openConnection();
                if (headerFields != null) {
                    for (Map.Entry<String, String> field : headerFields.entrySet())
                        conn.setRequestProperty(field.getKey(), field.getValue());
                }
                // The caller's headers are copied first, so this Host value and the merged Cookie
                // value below replace any the caller sent.
                conn.setRequestProperty("Host", oldUrl.getHost());
                conn.setRequestProperty("Cookie", getCookie(oldUrl.getHost()));
                // Each header is sent only when a value is found.
                String ctk = getSetCookieValueByKey(oldUrl.getHost(), "actks");
                if (!TextUtils.isEmpty(ctk)) {
                    conn.setRequestProperty("actk", ctk);
                }
                String ctoke = getSetCookieValueByKey(oldUrl.getHost(), "ctoken");
                if (!TextUtils.isEmpty(ctoke)) {
                    conn.setRequestProperty("x-csrf-token", ctoke);
                }
                // Connect and read timeouts are 30 seconds each.
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                // Redirects are turned off so every hop goes back through HTTPDNS and has its
                // cookies stored.
                conn.setInstanceFollowRedirects(false);
                if (conn instanceof HttpsURLConnection) {
                    final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
                    // The certificate is checked against the host name in the Host header instead
                    // of the IP in the URL. It falls back to the URL host when that header is
                    // absent.
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            String host = httpsURLConnection.getRequestProperty("Host");
                            if (null == host) {
                                host = httpsURLConnection.getURL().getHost();
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });
                }
                // This call sends the request and blocks until the status line arrives.
                int code = conn.getResponseCode();
                if (needRedirect(code)) {
                    // When the caller's headers hold a cookie, a redirect is not followed here.
                    // Null is returned and the WebView loads the request itself.
                    if (headerFields == null || !(containCookie(headerFields))) {
                        String location = conn.getHeaderField("Location");
                        if (null == location) {
                            location = conn.getHeaderField("location");
                        }
                        // Cookies from the redirect response are stored before the next hop, so
                        // `getCookie` can send them there.
                        saveSetCookie(conn.getHeaderFields(), oldUrl.getHost());
                        conn.disconnect();
                        // `redirects` starts at 0, so hops 0 to 19 may redirect. A 21st redirect
                        // in a row returns null.
                        if (null != location && redirects < 20) {
                            if (!location.startsWith("http://") && !location.startsWith("https://")) {
                                // rel path
                                URL url = new URL(path);
                                location = new URL(url, location).toString();
                            }
                            LogUtil.d("cpt", "code:" + code + "; location:" + location + "; path" + path);
                            return recursiveRequest(location, headerFields, redirects + 1);
                        } else {
                            return null;
                        }
                    } else {
                        conn.disconnect();
                        return null;
                    }
                } else {
                    LogUtil.d("cpt", "redirect finish");
                    saveSetCookie(conn.getHeaderFields(), oldUrl.getHost());
                    // The connection is returned open, because the caller reads its status,
                    // headers and body.
                    return conn;
                }
            }
        }  catch (MalformedURLException e) {
            LogUtil.e( e);
        } catch (IOException e) {
            LogUtil.e( e);
        } catch (Exception e) {
            LogUtil.e(  e);
        }
        return null;
    }


    /**
     * Returns the value of the first stored cookie named key, from the first stored
     * domain that host matches; HashMap order decides ties. Returns "" when nothing matches.
     */
    private static synchronized String getSetCookieValueByKey(String host, String key) {
        for (Map.Entry<String, HashMap<String, String>> field : mServerCookies.entrySet()) {
            if (TextUtils.isEmpty(field.getKey())) {
                continue;
            }

            // A domain matches itself and the hosts under it, so ".example.com" matches
            // "m.example.com" but not "example.com".
            if (domainMatches(host, field.getKey())) {

                // The name test is exact and case-sensitive.
                for (Map.Entry<String, String> kField : field.getValue().entrySet()) {
                    if (!TextUtils.isEmpty(kField.getKey()) && kField.getKey().equals(key)) {
                        return kField.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Builds a Cookie header from the stored cookies of every domain that host matches, then
     * the WebView cookies for host whose name is not already in the text. Every pair ends with "; ".
     */
    private static synchronized String getCookie(String host) {

        // Stored cookies come first, so they win over a WebView cookie with the same name.
        StringBuilder nCookie = new StringBuilder();
        for (Map.Entry<String, HashMap<String, String>> field : mServerCookies.entrySet()) {
            if (TextUtils.isEmpty(field.getKey())) {
                continue;
            }

            if (domainMatches(host, field.getKey())) {

                for (Map.Entry<String, String> kField : field.getValue().entrySet()) {
                    nCookie.append(kField.getKey()).append("=").append(kField.getValue()).append("; ");
                }
            }
        }
        // The WebView store is asked with the bare host, not a full URL.
        String webViewCookie = CookieManager.getInstance().getCookie(host);
        if (webViewCookie != null) {
            String[] cookies = webViewCookie.split("; ");

            for (String tcookie : cookies) {
                String[] cookie = tcookie.split("=", 2);
                // The "; " prefix makes a name match only at the start of a pair. With "a=1; "
                // stored, "a=2" is skipped but "ba=3" is added.
                if (cookie.length > 1 && ("; " + nCookie).indexOf("; " + cookie[0] + "=") == -1) {
                    nCookie.append(cookie[0]).append("=").append(cookie[1]).append("; ");
                }
            }
        }
        return nCookie.toString();
    }

    /**
     * Takes the name and value from the first "k=v" segment and the domain from a Domain attribute
     * matched in any case, else host. Cookies with an empty value are dropped. E.g. "a=1; Path=/;
     * Domain=.example.com" stores "1" as "a" under ".example.com". A later cookie with the same
     * name and domain overwrites the earlier one.
     */
    private static synchronized void saveSetCookie(Map<String, List<String>> responseFields, String host) {
        if (null == responseFields) {
            return;
        }

        List<CookieDto> serverCookieDtos = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : responseFields.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(field.getKey())) {
                for (String tFiedl : field.getValue()) {
                    CookieDto cookieDto = new CookieDto();

                    // Attributes are split on "; " exactly, so text like "a=1;Path=/" stays one
                    // segment.
                    String[] fields = tFiedl.split("; ");
                    for (int i = 0; i < fields.length; i++) {
                        String[] kv = fields[i].split("=", 2);
                        if (kv.length > 1) {
                            if (i == 0) {
                                cookieDto.setName(kv[0]);
                                cookieDto.setValue(kv[1]);
                            }
                            if ("domain".equals(kv[0].toLowerCase())) {
                                cookieDto.setDomain(kv[1]);
                            }
                        }

                    }
                    if (TextUtils.isEmpty(cookieDto.getDomain())) cookieDto.setDomain(host);
                    if (!TextUtils.isEmpty(cookieDto.getValue())) {
                        serverCookieDtos.add(cookieDto);
                    }
                }
            }
        }

        for (CookieDto serverCookieDto : serverCookieDtos) {
            // When a domain is already present its map is updated, so cookies of other names under
            // that domain are kept.
            if (mServerCookies.containsKey(serverCookieDto.getDomain())) {
                mServerCookies.get(serverCookieDto.getDomain()).put(serverCookieDto.getName(), serverCookieDto.getValue());
            } else {
                HashMap<String, String> cookie = new HashMap<>();
                cookie.put(serverCookieDto.getName(), serverCookieDto.getValue());
                mServerCookies.put(serverCookieDto.getDomain(), cookie);
            }
        }
    }

    /**
     * True when host equals domain or lies under it; a leading dot on domain is allowed.
     */
    private static boolean domainMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain);
    }

    /**
     * Image, audio and video types may pass without a charset. All other types need one.
     */
    private boolean isBinaryRes(String mime) {

        if (mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video")) {

            return true;
        }
        return false;
    }

    /**
     * The match is case-sensitive and on part of the name, so "Cookie" or "X-Cookie" count but
     * "cookie" does not.
     */
    private boolean containCookie(Map<String, String> headerFields) {
        for (Map.Entry<String, String> field : headerFields.entrySet()) {
            if (field.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the part before the first ";" with no trimming. For example, "text/html;
     * charset=utf-8" gives "text/html".
     */
    private String getMime(String contentType) {

        if (null == contentType) {
            return null;
        }

        String[] strings = contentType.split(";");
        return strings[0];
    }

    /**
     * Takes the text after the first "=" in the second segment. For example, "text/html;
     * charset=utf-8" gives "utf-8". It returns null when there is no second segment or it has no
     * "=".
     */
    private String getCharset(String contentType) {

        if (contentType == null) {
            return null;
        }

        String[] strings = contentType.split(";");
        if (strings.length > 1) {

            if (strings[1].contains("=")) {
                return strings[1].substring(strings[1].indexOf("=") + 1);
            }
        }
        return null;
    }

    /**
     * Sets the URL whose load result is recorded by `interceptRequest`. Without it, the first
     * intercepted request sets that URL.
     */
    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    /**
     * Any 3xx status counts as a redirect, including 304. A 304 has no Location, so it ends in
     * null.
     */
    private boolean needRedirect(int code) {
        return code >= 300 && code < 400;
    }
}
