/*
 * Lets a WebView keep loading pages from hosts that fail to connect. It fetches their GET requests
 * directly through an IP obtained from HttpDNSClient, carrying over the WebView's headers and
 * cookies. reloadOnError reports connection-type load failures to HttpDNSClient and reloads the
 * page, and interceptRequest acts only on URLs that HttpDNSClient.inUnWorkHost accepts.
 * openDirectConnection swaps the host for the IP, sends the real host in the Host header and
 * follows redirects itself. Along the way it saves Set-Cookie values into the static
 * cookiesByDomain map, which every instance shares under a class-level lock. buildCookieHeader
 * merges those cookies with the WebView's own CookieManager cookies.
 */
package app.client.core.web;

import android.annotation.TargetApi;
import android.os.Build;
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

import com.gallafen.commonlibrary.log.ActionLogger;
import com.gallafen.mall.utils.PrefsUtil;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

public class HttpDnsWebViewClient {
    /**
     * Holds the first intercepted URL when nothing has been set yet, and setOriginalUrl replaces
     * it. interceptRequest logs its result event only for a request whose URL equals this value.
     */
    public String originalUrl;

    /**
     * Cookies captured from direct-connection responses, keyed by cookie domain and then by name.
     * Every read and write in this class locks on HttpDnsWebViewClient.class. A later cookie with
     * the same domain and name overwrites the earlier value.
     */
    public static Map<String, HashMap<String, String>> cookiesByDomain = new HashMap<>();

    public void reportDnsHijack(int errorCode, String failingUrl, String currentUrl) {

        // Uploads one statistics record carrying the error code as text, both URLs in the message,
        // and the current network type.
        LogClient.uploadStatistics(
                JymaoHttpClient.getJymHttpInstance().getApplication()
                , LogClient.MODULE_DEFAULT, "dns_hijack", "" + errorCode,
                "webview加载出错,原始url:" + currentUrl + ",错误类型:" + failingUrl
                , NetworkUtil.getNetWorkType(JymaoHttpClient.getJymHttpInstance().getApplication()));
    }

    // 加载出错时，重载页面
    public boolean reloadOnError(WebView view, String currentUrl, String failingUrl, int errorCode, String description) {
        // Returns true only when this method has started a reload itself. Every earlier return
        // leaves the error for the caller to handle.
        LogUtil.e("cpt", "error happen code = " + errorCode + " des = " + description + " failingUrl = " + failingUrl);
        // 如果当前无网络状态，则直接return
        if(!NetworkUtil.checkNetWork(AppContextHolder.getInstance().getContext())){
            return false;
        }
        // 如果failingUrl和当前页面一致则不处理
        if (failingUrl.equals(currentUrl)) {
            return false;
        }
        String host = null;
        // An unparseable failingUrl leaves host null, and the empty check below then returns
        // false.
        try {
            host = new URL(failingUrl).getHost();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // 如果页面以IP的方式打开，并且此时加载出错，则清除该IP的域名映射和缓存
        if (StringRegular.hostIsIp(failingUrl)) {
            HttpDNSClient.removeUnableConnectHostMapByIp(host);
            HttpDNSClient.removeIpCacheByIp(host);
            return false;
        }
        // 连接类错误：标记域名不可用并重新加载
        if ((errorCode == -2 && description.contains("net::ERR_INTERNET_DISCONNECTED"))
                ||(errorCode == -2 && description.contains("net::ERR_NAME_NOT_RESOLVED"))
                || (errorCode == -6 && description.contains("net::ERR_CONNECTION_REFUSED"))
                || (errorCode == -6 && description.contains("net::ERR_CONNECTION_ABORTED"))
                || (errorCode == -2 && description.contains("net::ERR_ADDRESS_UNREACHABLE"))
                || (errorCode == -1 && description.contains("net::ERR_FAILED"))
                || (errorCode == -11 && description.contains("net::ERR_TUNNEL_CONNECTION_FAILED"))
                || description.contains("证书校验失败")) {

            LogUtil.e("cpt", "在7大报错里，重load页面");
            // The host is flagged before loadUrl, so the flag already exists when the reload
            // begins. For example, code -2 with ERR_NAME_NOT_RESOLVED reloads, while code -2 with
            // ERR_CONNECTION_REFUSED matches nothing and returns false.
            HttpDNSClient.setUnableHostSet(host, failingUrl);
            LogUtil.e("cpt", "设置一波unworkHost " + host);
            view.loadUrl(failingUrl);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(WebResourceRequest webResourceRequest) {
        // A true key_is_close_httpdns preference turns interception off. A null result lets the
        // WebView load the request itself.
        if (PrefsUtil.getBoolean("key_is_close_httpdns", false)) return null;
        WebResourceResponse response = null;

        String path = webResourceRequest.getUrl().toString();
        // Other URLs return at once, without setting originalUrl or logging anything.
        if (!HttpDNSClient.inUnWorkHost(path)) {
            return null;
        }

        LogUtil.d("cpt", "是个不工作的域名，拦截");
        String method = null;

        // Stays true unless the direct response lacks a MIME type. It decides whether the result
        // event below is logged.
        boolean mainRequest = true;
        String httpdnsIp = "";

        try {
            String scheme = webResourceRequest.getUrl().getScheme().trim();
            method = webResourceRequest.getMethod();
            Map<String, String> headerFieldMap = webResourceRequest.getRequestHeaders();

            LogUtil.e("cpt", "scheme = " + scheme + " method = " + method);

            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && "get".equalsIgnoreCase(method)) { // 只拦截http、https的GET请求
                // This IP is used only in the log event, because openDirectConnection performs its
                // own lookup.
                httpdnsIp = HttpDNSClient.getIpByHostAsync(webResourceRequest.getUrl().getHost(), HttpDNSClient.TYPE_FROM_WEBVIEW);
                URLConnection conn = openDirectConnection(path, headerFieldMap);
                if (conn == null) {
                    LogUtil.d("cpt", "connection null");
                } else {
                    String contype = conn.getContentType();
                    // The content type is split here: for example, "text/html; charset=utf-8"
                    // yields "text/html" and "utf-8".
                    String mimeType = getMimeType(contype);
                    String encoding = getCharset(contype);
                    HttpURLConnection conn1=(HttpURLConnection)conn;
                    int statusCode = conn1.getResponseCode();
                    String reasonPhrase = conn1.getResponseMessage();
                    Map<String, List<String>> headerFiledMap = conn1.getHeaderFields();
                    Set<String> sets = headerFiledMap.keySet();
                    LogUtil.d("cpt", "code:" + conn1.getResponseCode());
                    LogUtil.d("cpt", "mime:" + mimeType + "; charset:" + encoding);
                    // There are three outcomes. With no MIME type, the connection is dropped, null
                    // is returned and no event is logged. A non-binary type without a charset is
                    // also dropped, but still logged as a failure. Otherwise the body stream is
                    // handed to the WebView.
                    if (TextUtils.isEmpty(mimeType)) {
                        LogUtil.d("cpt", "no MIME");
                        mainRequest = false;
                        conn1.disconnect();
                    } else if (TextUtils.isEmpty(encoding) && !isBinaryMime(mimeType)) {
                        // 没有charset的非二进制资源不拦截
                        LogUtil.d("cpt", "non binary resource for " + mimeType);
                        conn1.disconnect();
                    } else {
                        // The connection is left open here because the WebView still reads from
                        // its input stream.
                        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, conn1.getInputStream());
                        resourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
                        Map<String, String> headerDataMap = new HashMap<String, String>();
                        // getHeaderField gives one value per name, so a header repeated in the
                        // response ends up as a single entry.
                        for (String filed : sets) {
                            headerDataMap.put(filed, conn1.getHeaderField(filed));
                        }
                        resourceResponse.setResponseHeaders(headerDataMap);
                        LogUtil.d("cpt", "成功使用 " + conn.getURL().toString() + " 请求" + webResourceRequest.getUrl());
                        response = resourceResponse;
                    }
                }
            }
        } catch (MalformedURLException e) {
            LogUtil.e(e);
        } catch (IOException e) {
            LogUtil.e(e);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (TextUtils.isEmpty(originalUrl)) {
            originalUrl = webResourceRequest.getUrl().toString();
        }

        // Logs "1" when a response was built and "0" otherwise, along with the IP from
        // HttpDNSClient.
        if (mainRequest && webResourceRequest.getUrl().toString().equals(originalUrl)) {
            ActionLogger.logEvent(false, "use_ip_load_web_result", response != null ? "1" : "0"
                    , originalUrl, httpdnsIp);
        }

        return response;
    }

    public final URLConnection openDirectConnection(String path, Map<String, String> headerFieldMap) {
        // The public entry point starts the redirect count at zero.
        return openDirectConnection(path, headerFieldMap, 0);
    }

    // A chain of more than 20 redirects gives null, and the WebView loads the URL itself.
    private URLConnection openDirectConnection(String path, Map<String, String> headerFieldMap, int redirects) {

        URLConnection conn = null;
        try {
            URL hostUrl = new URL(path);
            // Without an IP, no request is made and null is returned.
            String ip = HttpDNSClient.getIpByHostAsync(hostUrl.getHost());
            if (ip != null) {
                String replaceUrl = path.replaceFirst(hostUrl.getHost(), ip);
                Log.d("cpt", "Get IP: " + ip + " for host: " + hostUrl.getHost() + " from HTTPDNS successfully! newUrl = " + replaceUrl);
                conn = new URL(replaceUrl).openConnection();
                HttpURLConnection connt=(HttpURLConnection)conn;
                if (headerFieldMap != null) {
                    for (Map.Entry<String, String> entry : headerFieldMap.entrySet()) {
                        connt.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // The Host header carries the real site name even though the URL names an IP. It
                // is set after the WebView headers are copied, so it overrides any Host among
                // them.
                connt.setRequestProperty("Host", hostUrl.getHost());
                // Stored "actks" and "ctoken" cookies are also copied into the actk and
                // x-csrf-token headers, but only when they are non-empty.
                connt.setRequestProperty("Cookie", buildCookieHeader(hostUrl.getHost()));
                String actks = getCookieValue(hostUrl.getHost(), "actks");
                if(!TextUtils.isEmpty(actks)) connt.setRequestProperty("actk", actks);
                String ctoken = getCookieValue(hostUrl.getHost(), "ctoken");
                if(!TextUtils.isEmpty(ctoken)) connt.setRequestProperty("x-csrf-token", ctoken);
                connt.setConnectTimeout(30000);
                connt.setReadTimeout(30000);
                // Redirects are followed by hand below, so each hop is resolved to an IP again and
                // its cookies are stored.
                connt.setInstanceFollowRedirects(false);
                if (connt instanceof HttpsURLConnection) {
                    final HttpsURLConnection conn2 = (HttpsURLConnection) connt;
                    // Because the URL names an IP, the certificate is checked against the Host
                    // request property, falling back to the URL host. The platform's default
                    // verifier does the actual check.
                    conn2.setHostnameVerifier(new HostnameVerifier() {

                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            String host = conn2.getRequestProperty("Host");
                            if (null == host) {
                                host = conn2.getURL().getHost();
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier()
                                    .verify(host, session);
                        }
                    });
                }
                // getResponseCode sends the request, so every property must be set before this
                // line.
                int code = connt.getResponseCode();

                if (isRedirectCode(code)) {
                    // When the WebView's own headers include a name containing "Cookie", no
                    // redirect is followed. Null then lets the WebView load the URL itself.
                    if (headerFieldMap != null && hasCookieHeader(headerFieldMap)) {
                        connt.disconnect();
                        return null;
                    }
                    // 重定向
                    String location = connt.getHeaderField("Location");
                    if (location == null) {
                        location = connt.getHeaderField("location");
                    }
                    // Cookies from the redirect response are saved before the next hop, so
                    // buildCookieHeader sends them with it.
                    saveCookies(connt.getHeaderFields(), hostUrl.getHost());
                    connt.disconnect();

                    // 防止location是path而不是完整的url
                    if (location != null && redirects < 20) {
                        if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                            hostUrl = new URL(path);
                            location = new URL(hostUrl, location).toString();
                        }
                        LogUtil.d("cpt", "code:" + code + "; location:" + location + "; path" + path);
                        return openDirectConnection(location, headerFieldMap, redirects + 1);
                    } else {
                        return null;
                    }
                }
                LogUtil.d("cpt", "redirect finish");
                // The final response's cookies are stored as well, and the open connection is
                // returned for the caller to read.
                saveCookies(connt.getHeaderFields(), hostUrl.getHost());
                return conn;
            }
        } catch (MalformedURLException e) {
            LogUtil.e(e);
        } catch (IOException e) {
            LogUtil.e(e);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * Each Set-Cookie value is split on "; ". For example, "sid=a=b; Path=/; Domain=.a.test" gives
     * name sid, value a=b and domain .a.test. Parts without "=" are ignored. A cookie with an
     * empty value is not stored, and any earlier value stays.
     */
    public final void saveCookies(Map<String, List<String>> headers, String host) {
        if (headers == null)
            return;

        List<CookieDto> cookies = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {

            // Header names are compared without regard to case, since responses may vary it.
            if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                for (String value : entry.getValue()) {
                    CookieDto cookie = new CookieDto();
                    // The first pair is the name and value; a value may itself contain "=".
                    String[] valuePairs = value.split("; ");
                    for (int i = 0; i < valuePairs.length; i++) {
                        String[] kv = valuePairs[i].split("=", 2);
                        if (kv.length > 1) {
                            if (i == 0) {
                                cookie.setName(kv[0]);
                                cookie.setValue(kv[1]);
                            }
                            // A later domain attribute overrides an earlier one. A leading dot is
                            // kept here; domainMatches strips it when comparing.
                            if ("domain".equals(kv[0].toLowerCase())) {
                                cookie.setDomain(kv[1]);
                            }
                        }
                    }
                    // Without a domain attribute the cookie is kept under the host that set it.
                    if (TextUtils.isEmpty(cookie.getDomain())) cookie.setDomain(host);
                    if (!TextUtils.isEmpty(cookie.getValue())) {
                        cookies.add(cookie);
                    }
                }
            }
        }

        // Parsing happens outside the lock, which is held only while merging into the shared map.
        synchronized (HttpDnsWebViewClient.class) {
            for (CookieDto cookie : cookies) {
                if (cookiesByDomain.containsKey(cookie.getDomain())) {
                    Map<String, String> cookieNames = cookiesByDomain.get(cookie.getDomain());
                    cookieNames.put(cookie.getName(), cookie.getValue());
                } else {
                    HashMap<String, String> cookieNames = new HashMap<>();
                    cookieNames.put(cookie.getName(), cookie.getValue());
                    cookiesByDomain.put(cookie.getDomain(), cookieNames);
                }
            }
        }

    }

    public final String buildCookieHeader(String hostname) {

        // Stored cookies for every matching domain come first, then WebView cookies whose names
        // are not yet present. For example, stored sid=1 plus WebView "sid=2; lang=en" yields
        // "sid=1; lang=en; ". The result is "" when nothing matches.
        StringBuilder result = new StringBuilder();

        synchronized (HttpDnsWebViewClient.class) {
            for (Map.Entry<String, HashMap<String, String>> entry : cookiesByDomain.entrySet()) {
                if (domainMatches(hostname, entry.getKey())) {
                    for (Map.Entry<String, String> kv : entry.getValue().entrySet()) {
                        result.append(kv.getKey())
                                .append("=")
                                .append(kv.getValue())
                                .append("; ");
                    }
                }
            }
        }

        // WebView中没有该域名的cookie时返回null
        String cookieString = CookieManager.getInstance().getCookie(hostname);
        if (cookieString != null) {
            String[] cookies = cookieString.split("; ");
            for (String cookie : cookies) {
                String[] kv = cookie.split("=", 2);
                // Prefixing "; " lets the first name in the result match as well, and stops "sid"
                // from matching "xsid".
                if (kv.length > 1 && ("; " + result).indexOf("; " + kv[0] + "=") == -1) {
                    result.append(kv[0])
                            .append("=")
                            .append(kv[1])
                            .append("; ");
                }
            }
        }
        return result.toString();
    }

    /**
     * Returns the first match in HashMap iteration order, so if several matching domains hold the
     * same name, which value wins is not fixed.
     */
    public final String getCookieValue(String hostname, String cookieKey) {
        synchronized (HttpDnsWebViewClient.class) {
            for (Map.Entry<String, HashMap<String, String>> entry : cookiesByDomain.entrySet()) {
                if (domainMatches(hostname, entry.getKey())) {
                    for (Map.Entry<String, String> kv : entry.getValue().entrySet()) {
                        // Matches the cookie named cookieKey; "" means none was found.
                        if (!TextUtils.isEmpty(kv.getKey()) && kv.getKey().equals(cookieKey)) {
                            return kv.getValue();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * A case-insensitive suffix match on a dot boundary, after one leading dot is removed. For
     * example, ".a.test" matches a.test and b.a.test but not ba.test. Empty inputs never match.
     */
    private static boolean domainMatches(String hostname, String domain) {
        if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = hostname.toLowerCase(Locale.US);
        String cookieDomain = domain.toLowerCase(Locale.US);
        if (cookieDomain.startsWith(".")) {
            cookieDomain = cookieDomain.substring(1);
        }
        if (cookieDomain.isEmpty()) {
            return false;
        }
        return host.equals(cookieDomain) || host.endsWith("." + cookieDomain);
    }

    public final String getMimeType(String contype) {
        if (contype == null) {
            return null;
        }
        // The result is the untrimmed text before the first ";", so "image/png" comes back
        // unchanged.
        String[] parts = contype.split(";");
        return parts[0];
    }

    public final String getCharset(String contype) {
        if (contype == null) {
            return null;
        }
        // Only the second part is examined. For example, "text/html;charset=gbk" gives "gbk",
        // while a value with no ";" or no "=" in that part gives null.
        String[] parts = contype.split(";");
        if (parts.length <= 1) {
            return null;
        }

        String chartSetStr = parts[1];
        if (!chartSetStr.contains("=")) {
            return null;
        }
        return chartSetStr.substring(chartSetStr.indexOf("=") + 1);
    }

    /**
     * 是否是重定向的状态码
     * <TABLE border="1">
     * <TR>
     * <TD>code</TD>
     * <TD>Int Code</TD>
     * </TR>
     * <TR>
     * <TD>HTTP_MOVED_PERM</TD>
     * <TD>301</TD>
     * </TR>
     * <TR>
     * <TD>HTTP_MOVED_TEMP</TD>
     * <TD>302</TD>
     * </TR>
     * <TR>
     * <TD>HTTP_USE_PROXY</TD>
     * <TD>305</TD>
     * </TR>
     * <TR>
     * <TD>HTTP_MULT_CHOICE</TD>
     * <TD>300</TD>
     * </TR>
     * <TR>
     * <TD>HTTP_PERM_REDIRECT</TD>
     * <TD>308</TD>
     * </TR>
     * <p/>
     * <TR>
     * <TD>HTTP_SEE_OTHER</TD>
     * <TD>303</TD>
     * </TR>
     * <p/>
     * <TR>
     * <TD>HTTP_NOT_MODIFIED</TD>
     * <TD>304</TD>
     * </TR>
     * </TABLE>
     */
    public final boolean isRedirectCode(int code) {
        // Every code from 300 to 399 counts.
        if (code >= 300 && code < 400) {
            return true;
        }
        return false;
    }

    public final boolean isBinaryMime(String mime) {
        // This is a prefix test, so "image/png" and "video/mp4" count but
        // "application/octet-stream" does not. Only these types are passed to the WebView without
        // a charset.
        return mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video");
    }

    public final boolean hasCookieHeader(Map<String, String> headerFieldMap) {
        for (Map.Entry<String, String> entry : headerFieldMap.entrySet()) {

            // Case-sensitive substring test on header names, so "Cookie" matches and "cookie" does
            // not.
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }

        return false;
    }

    public void setOriginalUrl(String url) {
        this.originalUrl = url;
    }
}
