/*
 * Serves WebView requests for hosts marked unworkable by fetching them itself over
 * HttpURLConnection, with the host swapped for an IP from DnsHelper. handleError marks a host and
 * reloads the page on chosen errors; interceptRequest then finds the host in the unworkable set,
 * follows redirects hop by hop in openFollowingRedirects and wraps the final connection in a
 * WebResourceResponse. Cookies from Set-Cookie headers seen on the way are kept in the static
 * cookieStore, keyed by domain, and sent on later requests together with the WebView's
 * CookieManager cookies. A null result sends the request back to the WebView's own loading.
 */
package dns.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.base.common.NetworkUtils;
import com.gallafen.browser.httpdns.base.DnsWebViewHelper;
import com.gallafen.browser.httpdns.base.WebResourceRequestDelegate;
import com.gallafen.browser.httpdns.base.WebViewDelegate;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 拦截url加载，按照httpdns sdk提供的ip，用httpurlconnection替代webview访问页面
 */
public class DnsWebViewClient implements DnsWebViewHelper {

    // 从响应的Set-Cookie中提取出的cookie，key为域名，value为cookie键值对
    public static Map<String, HashMap<String, String>> cookieStore = new HashMap<>();
    // cookie名与要设置的请求头名的对应关系
    public static Map<String, String> cookieHeaderNames = new HashMap<>();
    /**
     * First URL this instance intercepted; result statistics are reported only for requests to
     * that same URL.
     */
    public                 String              lastUrl;

    /**
     * 当遇到特定错误的时候，标记该域名不可用并重新加载页面
     * @return 是否启动了重试机制
     */
    @Override
    public boolean handleError(WebViewDelegate view, String url, String failedUrl, int errorCode, String description) {
        DnsHelper.logDebug("error happen code = " + errorCode + " des = " + description + " failingUrl = " + failedUrl);

        //无网络时不处理
        if(!NetworkUtils.isNetworkAvailable(view.getContext())) return false;

        if (failedUrl.equals(url)) {
            return false;
        }

        // A failed URL that cannot be parsed leaves host null and ends handling below.
        String host = null;
        try {
            URL _url = new URL(failedUrl);
            host = _url.getHost();
        } catch (Exception e) {
            DnsHelper.logDebug("获取host失败 " + e.getMessage());
        }

        if (TextUtils.isEmpty(host)) return false;

        //当碰到ip访问的页面也失败，从不可用域名列表和缓存里清除这个ip
        if (DnsHelper.isIpAddress(host)) {
            // The load by IP failed as well, so hosts mapped to this IP go back to normal loading.
            // This call finds them through hostIpCache, so it must run before removeCachedHostByIp
            // drops those entries.
            DnsHelper.clearUnworkableHost(host);
            DnsHelper.removeCachedHostByIp(host);
            return false;
        }

        // 以下报错时，认为该域名当前不可用
        if ((errorCode == WebViewClient.ERROR_HOST_LOOKUP && description.contains("net::ERR_NAME_NOT_RESOLVED"))
                || (errorCode == WebViewClient.ERROR_CONNECT && description.contains("net::ERR_CONNECTION_REFUSED"))
                || (errorCode == WebViewClient.ERROR_CONNECT && description.contains("net::ERR_CONNECTION_ABORTED"))
                || (errorCode == WebViewClient.ERROR_HOST_LOOKUP && description.contains("net::ERR_ADDRESS_UNREACHABLE"))
                || (errorCode == WebViewClient.ERROR_UNKNOWN && description.contains("net::ERR_FAILED"))
                || (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE && description.contains("net::ERR_TUNNEL_CONNECTION_FAILED"))
                //证书校验失败的报错
                || description.contains("证书校验失败")
                ) {
            //只有在出现以上错误的时候，才尝试去重载
            DnsHelper.logDebug("在7大报错里，重load页面");
            // Marking first is what routes the reload through interceptRequest, which only takes
            // over hosts in the unworkable set; true tells the caller a retry has started.
            DnsHelper.markUnworkableHost(host);
            DnsHelper.logDebug("设置一波unworkHost " + host);
            view.loadUrl(failedUrl);
            return true;
        }
        return false;
    }


    /**
     * 获取请求需要携带的cookie
     * @param url   拦截到的url的host
     * @return  返回host对应的所有cookie键值对
     */
    public static synchronized String getCookiesForHost(String url) {
        /**
         * 获取我们需要的所有cookie，包括Set-Cookie存下的cookie，以及CookieManager中的cookie
         */
        StringBuilder resultCookie = new StringBuilder();

        // 拿到setCookie存起来的cookie
        for (Map.Entry<String, HashMap<String, String>> enter : cookieStore.entrySet()) {
            // Stored cookies come first: every cookieStore domain that matches the argument
            // contributes all its pairs, each written as name=value followed by "; ".
            if (!TextUtils.isEmpty(enter.getKey()) &&
                    domainMatches(url, enter.getKey())) {
                for (Map.Entry<String, String> en : enter.getValue().entrySet()) {
                    resultCookie.append(en.getKey()).append("=").append(en.getValue()).append("; ");
                }
            }
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // The argument is passed as given to CookieManager; its answer is a "; "-separated list of
        // name=value pairs.
        String cookies = cookieManager.getCookie(url);

        if (TextUtils.isEmpty(cookies)) {
            return resultCookie.toString();
        }

        String[] cookieArray = cookies.split("; ");
        if (cookieArray == null || cookieArray.length == 0) {
            return resultCookie.toString();
        }

        for (String cookie : cookieArray) {
            // The limit of 2 keeps any '=' inside a value; items without '=' are skipped.
            String[] cookieItem = cookie.split("=", 2);
            if (cookieItem.length > 1) {
                // A manager cookie is added only if its name is not already present; prefixing ";
                // " lets the first name match too. E.g. stored a=1 and manager "a=2; b=3" give
                // "a=1; b=3; ".
                if (("; " + resultCookie).indexOf("; " + cookieItem[0] + "=") == -1) resultCookie.append(cookieItem[0]).append("=").append(cookieItem[1]).append("; ");
            }
        }

        return resultCookie.toString();
    }

    /**
     * Returns the Content-Type up to its first ';', i.e. the MIME type: "text/html; charset=utf-8"
     * gives "text/html"; null gives null.
     */
    public final String firstCookiePair(String contentType) {
        if (contentType == null) return null;
        return contentType.split(";")[0];
    }

    /**
     * Returns null, leaving the WebView to load the request itself, when DNS is disabled, the host
     * is not unworkable, the request is not an http or https GET, no connection comes back, or the
     * response is rejected below.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(Context context, WebResourceRequestDelegate request) {
        DnsHelper.logDebug("让我康康这是什么url " + request.getUrl());
        if(DnsHelper.dnsDisabled) return null;
        String url = request.getUrl().toString();
        if (!DnsHelper.isUnworkableUrl(url)) {
            DnsHelper.logDebug("不在unworkhost里 " + url);
            return null;
        }
        DnsHelper.logDebug("是个不工作的域名，拦截");
        WebResourceResponse webResourceResponse = null;
        String ip = "";
        // 没有MIME时不上报结果
        boolean show = true;

        try {
            String scheme = request.getUrl().getScheme().trim();
            String method = request.getMethod();
            Map<String, String> headers = request.getRequestHeaders();
            DnsHelper.logDebug("scheme = " + scheme + " method = " + method);
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && "get".equalsIgnoreCase(method)) {
                // This IP is only logged and reported; openFollowingRedirects resolves each hop
                // again through getIpByHost.
                ip = DnsHelper.resolveIp(context, request.getUrl().getHost(), DnsHelper.sourceTag);

                BizLogBuilder eventStart = BizLogBuilder.create("use_ip_load_web_start");
                eventStart.put("url", url);
                eventStart.put("k1", ip);
                eventStart.commit();

                URLConnection connection = openFollowingRedirects(context, url, headers);

                if (connection == null) {
                    DnsHelper.logDebug("connection null");
                } else {

                    String contentType = connection.getContentType();
                    String mime = firstCookiePair(contentType);
                    String charset = extractCharset(contentType);
                    int statusCode = ((HttpURLConnection) connection).getResponseCode();
                    String reasonPhase = ((HttpURLConnection) connection).getResponseMessage();
                    Map<String, List<String>> resHeader = ((HttpURLConnection) connection).getHeaderFields();

                    Set<String> keys = resHeader.keySet();

                    DnsHelper.logDebug("code:" + ((HttpURLConnection) connection).getResponseCode() + "; mime:" + mime + "; charset:" + charset);

                    // No MIME means no response and no statistics; text without a charset is also
                    // dropped, while image, audio and video types pass without one.
                    if (TextUtils.isEmpty(mime)) {
                        DnsHelper.logDebug("no MIME");
                        show = false;
                        ((HttpURLConnection) connection).disconnect();
                    } else if (TextUtils.isEmpty(charset) && !isBinaryMime(mime)) {
                        DnsHelper.logDebug("non binary resource for " + mime);
                        ((HttpURLConnection) connection).disconnect();
                    } else {
                        // The WebView reads the body from this stream, so this branch leaves the
                        // connection open.
                        WebResourceResponse response = new WebResourceResponse(mime, charset, ((HttpURLConnection) connection).getInputStream());
                        response.setStatusCodeAndReasonPhrase(statusCode, reasonPhase);
                        Map<String, String> headerMap = new HashMap<>();
                        // Only one value per header name is kept, since the response takes a
                        // single string per name.
                        for (String key : keys) {
                            String value = ((HttpURLConnection) connection).getHeaderField(key);
                            headerMap.put(key, value);
                        }
                        response.setResponseHeaders(headerMap);

                        DnsHelper.logDebug("成功使用 " + connection.getURL().toString() + " 请求" + request.getUrl());
                        webResourceResponse = response;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure leaves webResourceResponse null, which still gets a fail event below.
            DnsHelper.logDebug("拦截请求出错" + e);
        }

        if (TextUtils.isEmpty(lastUrl)) lastUrl = request.getUrl().toString();

        // Stats need a reporter, a MIME type, and the request to be for lastUrl; "1" means a
        // response was produced, "0" that it was not.
        if (DnsHelper.getStatsReporter() != null && show && request.getUrl().toString().equals(lastUrl)) {
            DnsHelper.getStatsReporter().onStatCallBack("use_ip_load_web_result", webResourceResponse == null ? "0" : "1", lastUrl, ip);
        }

        BizLogBuilder eventResult = BizLogBuilder.create(webResourceResponse == null ? "use_ip_load_web_fail" : "use_ip_load_web_success");
        eventResult.put("url", url);
        eventResult.put("k1", ip);
        eventResult.commit();

        return webResourceResponse;
    }

    /**
     * 递归拿到最终页面
     */
    public final URLConnection openFollowingRedirects(Context context, String url, Map<String, String> headers) {
        return openFollowingRedirects(context, url, headers, 0);
    }

    // A chain of more than 20 redirects gives null, and the WebView loads the URL itself.
    private URLConnection openFollowingRedirects(Context context, String url, Map<String, String> headers, int redirects) {
        URLConnection connection = null;
        try {
            URL _url = new URL(url);
            String host = _url.getHost();

            // If DnsHelper has no IP for this host, nothing is opened and null is returned.
            String getHost = DnsHelper.getIpByHost(context, host);
            final String path;
            String newUrl;
            if (getHost != null) {
                path = url;
                newUrl = path.replaceFirst(_url.getHost(), getHost);
                Log.d("DnsWebViewUtil", "Get IP: " + getHost + " for host: " + _url.getHost() + " from HTTPDNS successfully! newUrl = " + newUrl);

                final URL connectUrl = new URL(newUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) connectUrl.openConnection();

                // 添加请求头
                if (headers != null) {
                    for (Map.Entry<String, String> oneHeader : headers.entrySet()) {
                        httpURLConnection.setRequestProperty(oneHeader.getKey(), oneHeader.getValue());
                    }
                }

                // Set after the copied headers so it overrides any Host among them; the server
                // still sees the original domain, and cookies are looked up by that domain rather
                // than the IP.
                httpURLConnection.setRequestProperty("Host", _url.getHost());
                httpURLConnection.setRequestProperty("Cookie", getCookiesForHost(_url.getHost()));
                // 按cookieHeaderNames把对应的cookie值设置到请求头
                for (Map.Entry<String, String> stringStringEntry : cookieHeaderNames.entrySet()) {
                    // cookieHeaderNames maps a cookie name to a header name; the stored cookie's
                    // value, if any, is sent under that header.
                    String value = findCookieValue(_url.getHost(), stringStringEntry.getKey());
                    if (!TextUtils.isEmpty(value)) {
                        httpURLConnection.setRequestProperty(stringStringEntry.getValue(), value);
                    }
                }

                // 连接超时30秒
                httpURLConnection.setConnectTimeout(30000);
                // 读取超时 30秒
                httpURLConnection.setReadTimeout(30000);
                // 手动处理重定向
                httpURLConnection.setInstanceFollowRedirects(false);

                // The certificate is checked against the Host request property, the original
                // domain, since it would not match the IP in the URL; only when that property is
                // null is the IP checked.
                if (httpURLConnection instanceof HttpsURLConnection){
                    // 用原域名校验证书
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            String host = connectUrl.getHost();
                            String requestProperty = httpURLConnection.getRequestProperty("Host");
                            if (requestProperty != null){
                                host = requestProperty;
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host,sslSession);
                        }
                    });
                }

                // This call sends the request, so every property above must already be set.
                // Redirects are handled here by hand so each hop gets its host resolved to an IP
                // again and its Set-Cookie headers stored.
                int code = httpURLConnection.getResponseCode(); // Get the response code
                boolean isRedirect = isRedirectCode(code);

                if (isRedirect) {
                    // A redirect on a request that carried any header whose name contains "Cookie"
                    // is not followed; null hands the URL back to the WebView.
                    if (headers != null && hasCookieHeader(headers)) {
                        httpURLConnection.disconnect();
                        return null;
                    }
                    // Get redirect url from "location" header field
                    String newUrlStr = httpURLConnection.getHeaderField("Location");
                    if (newUrlStr == null) {
                        newUrlStr = httpURLConnection.getHeaderField("location");
                    }
                    // Cookies set by the redirect response are kept under the original host, so
                    // the next hop can send them.
                    storeSetCookies(httpURLConnection.getHeaderFields(), host);
                    httpURLConnection.disconnect();
                    // With the count at 0 through 19 the hop is followed; a missing Location, or a
                    // 3xx once 20 hops are done, gives null.
                    if (newUrlStr != null && redirects < 20) {
                        // Open the new connection again
                        if (!newUrlStr.startsWith("http://") && !newUrlStr.startsWith("https://")) {
                            _url = new URL(url);
                            newUrlStr = new URL(_url, newUrlStr).toString();
                        }

                        DnsHelper.logDebug("code:" + code + "; location:" + newUrlStr + "; path" + path);
                        return openFollowingRedirects(context, newUrlStr, headers, redirects + 1);
                    } else {
                        return null;
                    }
                } else {
                    DnsHelper.logDebug("redirect finish");
                    // 保存响应中的Set-Cookie
                    storeSetCookies(httpURLConnection.getHeaderFields(), host);
                    // Only a non-3xx response is returned, still open, for interceptRequest to
                    // read.
                    connection = httpURLConnection;
                }

            }
        } catch (Exception e) {
            // A failure anywhere in a hop is logged and gives null, as connection is set only on
            // success.
            DnsHelper.logDebug("【recursiveRequest方法】出错" + e.getMessage());
        }
        return connection;
    }

    /**
     * Returns the value of the named cookie from the first matching domain found in cookieStore,
     * or "" when there is none; with several matching domains, which one wins follows HashMap
     * order.
     */
    public static synchronized String findCookieValue(String host, String key) {
        for (Map.Entry<String, HashMap<String, String>> domain : cookieStore.entrySet()) {
            if (!TextUtils.isEmpty(domain.getKey()) &&
                    domainMatches(host, domain.getKey())) {
                for (Map.Entry<String, String> cookieItem : domain.getValue().entrySet()) {
                    if (!TextUtils.isEmpty(cookieItem.getKey()) &&
                            cookieItem.getKey().equals(key)) {
                        return cookieItem.getValue();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Parses every Set-Cookie value, matched case-insensitively by header name, into cookieStore
     * keyed by domain string, replacing an earlier value of the same name in that domain.
     */
    public static synchronized void storeSetCookies(Map<String, List<String>> resHeader, String host) {
        if (resHeader == null) {
            return;
        }
        List<CookieDto2> cookieList = new ArrayList<>();
        Set<Map.Entry<String, List<String>>> entrySet = resHeader.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            // 解析 'Set-Cookie' 响应头
            if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                List<String> values = entry.getValue();
                for (String value : values) {
                    CookieDto2 cookie = new CookieDto2();
                    // The first name=value pair is the cookie; of the attributes only Domain is
                    // used, so Path and Expires are dropped. E.g. "sid=abc; Path=/;
                    // Domain=.example.com" is stored as sid=abc under ".example.com", leading dot
                    // kept.
                    String[] cookies = value.split("; ");
                    for (int i = 0; i < cookies.length; i++) {
                        String[] temp = cookies[i].split("=", 2);
                        if (temp.length > 1) {
                            if (i == 0) {
                                cookie.setName(temp[0]);
                                cookie.setValue(temp[1]);
                            }

                            if ("domain".equals(temp[0].toLowerCase())) {
                                cookie.setDomain(temp[1]);
                            }
                        }
                    }
                    // With no Domain attribute the request host is used; a cookie whose value is
                    // empty is not stored.
                    if (TextUtils.isEmpty(cookie.getDomain())) cookie.setDomain(host);
                    if (!TextUtils.isEmpty(cookie.getValue())) {
                        cookieList.add(cookie);
                    }
                }
            }
        }
        for (CookieDto2 cookie : cookieList) {
            if (cookieStore.containsKey(cookie.getDomain())) {
                cookieStore.get(cookie.getDomain()).put(cookie.getName(), cookie.getValue());
            } else {
                HashMap<String, String> item = new HashMap<>();
                item.put(cookie.getName(), cookie.getValue());
                cookieStore.put(cookie.getDomain(), item);
            }
        }
    }

    /**
     * Compares case-insensitively after dropping one leading dot from the domain: host
     * a.example.com matches .Example.com or example.com, badexample.com does not, and a domain of
     * only "." matches nothing.
     */
    private static boolean domainMatches(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) return false;
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.ROOT);
        if (d.isEmpty()) return false;
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * Image, audio and video types are served even without a charset.
     */
    public final boolean isBinaryMime(String mime) {
        return mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video");
    }

    /**
     * Matches any header name containing "Cookie" case-sensitively, e.g. Cookie but not cookie.
     */
    public final boolean hasCookieHeader(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the segment after the first ';' and returns what follows its first '=':
     * "text/html; charset=utf-8" gives "utf-8"; no second segment or no '=' gives null.
     */
    public final String extractCharset(String contentType) {
        String contentTypes[];
        if (contentType == null ||
                (contentTypes = contentType.split(";")).length <= 1
                || !contentTypes[1].contains("=")) {
            return null;
        }
        return contentTypes[1].substring(contentTypes[1].indexOf("=") + 1);
    }

    /**
     * Any 3xx counts, 300 through 399.
     */
    public final boolean isRedirectCode(int code) {
        return code >= 300 && code < 400;
    }
}
