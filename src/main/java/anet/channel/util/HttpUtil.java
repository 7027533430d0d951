/*
 * Sends one blocking HTTP or HTTPS request through HttpURLConnection and returns the status code,
 * copied headers and body bytes in an HttpResult. connect checks its input and connectivity, then
 * loops. On each pass, getConnection configures the connection, postData sends any POST body, and
 * the response headers are copied. A final response is read by parseBody, which decompresses gzip.
 * A redirect instead replaces req.url for the next pass. Negative codes report local failures
 * instead of HTTP statuses. The header lookup helpers match names case-insensitively.
 */
package anet.channel.util;

import android.os.Build;
import android.text.TextUtils;

import anet.channel.Session;

import com.ali.fixHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpUtil {

    private static final String TAG = "HttpHelper";

    private static final String CONTENT_LENGTH = "Content-Length";
    private static final String CONTENT_ENCODING = "Content-Encoding";

    /**
     * 最大尝试次数
     */
    private static final int MAX_RETRY = 2;

    /**
     * http请求的基础类
     *
     */
    public static class HttpRequest {
        /**
         * the URL
         */
        URL url;

        /**
         * the http method
         */
        Session.Method method = Session.Method.GET;
        /**
         * 请求向服务器发起连接的时间，超过该时间抛出connect time out
         */
        int connectTimeOut = 10000;
        /**
         * 读取服务器数据的时间，超过该时间抛出SocketTimeoutException
         */
        int readTimeOut = 10000;

        /**
         * is follow the redirect, default = true.
         */
        boolean isFollowRedirect = true;

        /**
         * http的请求的headers
         */
        Map<String, String> headers;

        /**
         * post请求时的body
         */
        byte[] body;

        /**
         * the Host in http header
         */
        String host;

        static {
            fixHelper.fixfunc(new int[]{8587, 1});
        }

        /**
         * Constructor of HttpRequest
         *
         * @param url     url, required
         * @param method  http method
         * @param headers http headers
         * @param body    body data bytes
         */
        public HttpRequest(String url, Session.Method method, Map<String, String> headers, byte[] body) {
            try {
                // On a malformed URL the field stays null, and connect later returns -2 without
                // any network I/O.
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                ALog.e("URL invalid.", null, "url", url);
            }
            this.headers = headers;
            this.body = body;
            this.method = method;
        }

        public native void setHost(String host);
    }

    /**
     * http 请求结果的基础类
     *
     */
    public static class HttpResult {

        public HttpResult() {
        }

        /**
         * http code
         */
        public int httpCode;

        /**
         * http传回的头部信息
         */
        public Map<String, List<String>> header;

        /**
         * 返回的字节流
         */
        public byte[] out;
    }

    /**
     * 发起一个http connect
     *
     * @param req   http请求的请求参数
     * @return {@link HttpResult}
     */
    public static HttpResult connect(HttpRequest req) {
        int httpCode = 0;
        byte[] data = null;
        Map<String, List<String>> heads = null;

        // -2 means a null request or URL and -1 means no network. Both return before any
        // connection is opened.
        if (req == null || req.url == null) {
            httpCode = -2;
        } else if (!NetworkStatusHelper.isConnected()) {
            httpCode = -1;
        } else {

            HttpURLConnection con = null;
            int retryTimes = 0;
            do {
                try {
                    if (ALog.isPrintLog(2)) {
                        ALog.i(TAG, "http connect:" + req.url + " retry:" + retryTimes);
                    }
                    // Counted before connecting, so an attempt that times out still uses up one
                    // pass.
                    retryTimes++;

                    con = getConnection(req);

                    if (con != null) {
                        con.connect();

                        // 发送post数据流
                        postData(con, req);

                        // 读取输入流
                        httpCode = con.getResponseCode();
                        // Copied because parseBody removes and adds entries, and the connection's
                        // own header map is read-only by the JDK contract.
                        heads = cloneMap(con.getHeaderFields());

                        ALog.i(TAG, "heads:" + heads.toString());

                        // The body is read only for a final response, or when redirects are off.
                        // The break then ends the loop, whatever passes remain.
                        if (!checkNeedRedirect(httpCode) || !req.isFollowRedirect) {
                            data = parseBody(con, heads);
                            break;
                        }
                        String url = con.getHeaderField("Location");
                        if (url != null) {
                            String redUrl = null;
                            if (url.startsWith("http")) {
                                redUrl = url;
                            } else if (url.startsWith("//")) {
                                redUrl = req.url.getProtocol() + ":" + url;
                            } else {
                                redUrl = new URL(req.url, url).toString();
                            }
                            // Mutates the caller's request, so after connect returns req.url holds
                            // the last URL tried.
                            req.url = new URL(redUrl);
                        }
                    }
                } catch (SocketTimeoutException e) {
                    // timeouts are retried
                    httpCode = -103;
                    ALog.e(TAG, "socket timeout", e, new Object[0]);
                } catch (ConnectTimeoutException e) {
                    // Both timeout codes leave the loop running, so a timeout on the first pass
                    // gets one more attempt.
                    httpCode = -108;
                    ALog.e(TAG, "connect timeout", e, new Object[0]);
                } catch (final Exception e) {
                    // Any other failure, such as an I/O error or a malformed redirect URL, ends
                    // the loop at once with -101.
                    httpCode = -101;
                    ALog.e(TAG, "http connect exception", e, new Object[0]);
                    break;
                } finally {
                    // Runs after every pass. The body, if any, has already been read into memory
                    // by then.
                    if (con != null) {
                        try {
                            con.disconnect();
                        } catch (Exception e) {
                            ALog.e(TAG, "http disconnect", e, new Object[0]);
                        }
                    }
                }
            } while (retryTimes < MAX_RETRY);
        }

        // A result is always returned; header and out stay null when no response was read.
        HttpResult r = new HttpResult();
        r.header = heads;
        r.httpCode = httpCode;
        r.out = data;
        return r;
    }

    /**
     * Returns null for null and an immutable empty map for empty input. Each value list is copied,
     * so later edits never touch the connection's lists.
     */
    private static Map<String, List<String>> cloneMap(Map<String, List<String>> source) {
        if (source == null) {
            return null;
        }
        if (source.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, List<String>> dest = new HashMap<String, List<String>>(source.size());
        for (Map.Entry<String, List<String>> entry : source.entrySet()) {
            dest.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        return dest;
    }

    private static HttpURLConnection getConnection(HttpRequest req) throws IOException {
        Proxy p = null;
        // A non-empty proxy host from Utils routes the request through an HTTP proxy at that host
        // and port; otherwise it connects directly.
        String proxyHost = Utils.getProxyIp();
        if (!TextUtils.isEmpty(proxyHost)) {
            p = new java.net.Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Utils.getProxyPort()));
        }

        HttpURLConnection con = null;
        URL url = req.url;

        if (p != null) {
            con = (HttpURLConnection) url.openConnection(p);
        } else {
            con = (HttpURLConnection) url.openConnection();
        }

        con.setConnectTimeout(req.connectTimeOut);
        con.setReadTimeout(req.readTimeOut);
        con.setAllowUserInteraction(false);
        con.setRequestMethod(req.method.httpMethod);
        con.setRequestProperty("Accept-Encoding", "gzip");  // always ask for gzip.
        // A host set with setHost overrides the URL's host for both Host and X-Online-Host, which
        // lets a request aimed at an IP address carry the real domain.
        String host = req.host != null ? req.host : req.url.getHost();
        con.setRequestProperty("Host", host);
        con.setRequestProperty("X-Online-Host", host);

        if (req.headers != null) {
            // Add requested headers.
            for (Map.Entry<String, String> entry : req.headers.entrySet()) {
                // addRequestProperty appends to any value already set instead of replacing it, so
                // a caller header named Host adds a second value.
                con.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // Output must be enabled here, before connecting, or getOutputStream in postData would
        // fail.
        if ("POST".equalsIgnoreCase(req.method.httpMethod)) {
            con.setDoOutput(true);
            con.setDoInput(true);
        }

        if (req.url.getProtocol().equalsIgnoreCase("https")) {
            supportHttps(con, req);
        }

        return con;
    }

    private static void supportHttps(HttpURLConnection con, HttpRequest req) {

        // Build.VERSION.SDK is a string. Below API level 8 the method returns without installing
        // the hostname verifier.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            ALog.e("supportHttps", "[supportHttps]Froyo 以下版本不支持https");
            return;
        }

        final HttpsURLConnection connection = (HttpsURLConnection) con;

        // The verifier's verify method is native, so its accept or reject decision is not visible
        // in Java.
        connection.setHostnameVerifier(new HostnameVerifier() {
            static {
                fixHelper.fixfunc(new int[]{10906, 1});
            }

            @Override
            public native boolean verify(String s, SSLSession sslSession);
        });
        return;
    }

    /**
     * Only POST bodies are written. A write failure is logged, not thrown, so connect still reads
     * the response code.
     */
    private static void postData(HttpURLConnection con, HttpRequest req) {
        if ("POST".equalsIgnoreCase(req.method.httpMethod)) {
            OutputStream post = null;
            try {
                post = con.getOutputStream();
                post.write(req.body);
            } catch (Exception e) {
                ALog.e(TAG, "postData error", e, new Object[0]);
            } finally {
                try {
                    if (post != null) {
                        post.flush();
                        post.close();
                    }
                } catch (IOException e) {
                    ALog.e(TAG, "postData", e, new Object[0]);
                }
            }
        }
    }

    /**
     * Treats 300 through 399 as redirects except 304, which has no new location; for example 302
     * gives true and 304 gives false.
     */
    private static boolean checkNeedRedirect(int code) {
        return (code >= 300) && (code < 400) && (code != 304);
    }

    /**
     * Returns null for a null or empty map, an empty key, or no match. If two keys differ only in
     * case, whichever the map iterates first wins.
     */
    public static List<String> getHeaderFieldByKey(Map<String, List<String>> header, String key) {
        if (header == null || header.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        for (Map.Entry<String, List<String>> e : header.entrySet()) {
            if (key.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Returns only the first value of a header that may repeat, or null when there is none.
     */
    public static String getSingleHeaderFieldByKey(Map<String, List<String>> header, String key) {
        List<String> headerList = getHeaderFieldByKey(header, key);

        if (headerList == null || headerList.isEmpty()) {
            return null;
        }

        return headerList.get(0);
    }

    /**
     * When getInputStream throws, as it does for error statuses, the error stream is read instead,
     * so error bodies still reach the caller. It returns null if neither stream exists.
     */
    private static byte[] parseBody(HttpURLConnection con, Map<String, List<String>> headers) {
        InputStream is = null;
        try {
            is = con.getInputStream();
        } catch (Exception e) {
            // 读取错误流
            try {
                is = con.getErrorStream();
            } catch (Exception ex) {
                ALog.e(TAG, "get error stream " + con.getURL().toString(), ex, new Object[0]);
            }
            ALog.e(TAG, con.getURL().toString(), e, new Object[0]);
        }

        if (is == null) {
            return null;
        }
        boolean isGzip = false;
        GZIPInputStream gzipis = null;
        byte[] body = null;

        try {
            // 解析gzip
            String encode = con.getContentEncoding();
            // Decompression applies only when Content-Encoding is exactly "gzip", ignoring case; a
            // value listing several encodings is read raw.
            if (encode != null && "gzip".equalsIgnoreCase(encode)) {
                isGzip = true;
            }

            if (isGzip) {
                gzipis = new GZIPInputStream(is);
                is = gzipis;
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 2048-byte chunks until read returns -1.
            byte[] buff = new byte[2048];
            int len = 0;
            while ((len = is.read(buff, 0, buff.length)) != -1) {
                bos.write(buff, 0, len);
            }
            body = bos.toByteArray();

            if (body != null)
                ALog.d(TAG, null, "get body len:", body.length);

            // Once decompressed, the headers describe the decoded bytes. For example, 1200 gzip
            // bytes that inflate to 5000 leave Content-Length as "5000" and drop Content-Encoding.
            if (isGzip) {
                headers.remove(CONTENT_ENCODING);
                List<String> length = new ArrayList<String>();
                length.add(String.valueOf(body.length));
                headers.put(CONTENT_LENGTH, length);
            }
        } catch (Exception e) {
            // A read or decode failure is logged and the body stays null, unless it failed after
            // toByteArray.
            ALog.e(TAG + "get body error", null, e, new Object[0]);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (isGzip && gzipis != null) {
                    gzipis.close();
                    gzipis = null;
                }
            } catch (IOException e) {
                //Ignore the exception
            }
        }

        return body;
    }

}
