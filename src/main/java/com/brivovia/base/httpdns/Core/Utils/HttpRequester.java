/*
 * Posts resolve requests and reports to the server in two ways: request and requestSsl block in
 * post and return the body text, while the async methods and report hand off to one shared
 * AsyncHttpClient, which answers through the handler. withHost swaps the URL's host for an IP, and
 * only post also keeps the name for the Host header and the certificate check.
 */
package com.brivovia.base.httpdns.Core.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivovia.base.common.http.AsyncHttpClient;
import com.brivovia.base.common.http.JsonResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts resolve requests and reports to the HTTP DNS server: blocking (request, requestSsl) or
 * through the SDK's AsyncHttpClient with a JsonResponseHandler. A non-empty sslIp is connected to
 * directly, with the URL's host kept as Host header and for the certificate check.
 */
public class HttpRequester {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    public static String request(String url, String body, Context context) throws IOException {
        return post(url, null, body);
    }

    /**
     * Connects to sslIp when it is non-empty; a null or empty sslIp behaves exactly like request.
     */
    public static String requestSsl(String sslIp, String url, String body, Context context) throws IOException {
        return post(url, sslIp, body);
    }

    public static void requestAsync(Context context, String url, String body, JsonResponseHandler handler) {
        CLIENT.post(context, url, body, handler);
    }

    /**
     * Only the URL is rewritten here; the Host header and certificate check that post sets are not
     * applied on this path.
     */
    public static void requestSslAsync(Context context, String sslIp, String url, String body, JsonResponseHandler handler) {
        CLIENT.post(context, withHost(url, sslIp), body, handler);
    }

    /**
     * Form-encodes result in UTF-8 with pairs joined by '&' in map order, so {code=101, host=a b}
     * gives code=101&host=a+b. A null value is sent as the text null.
     */
    public static void report(Context context, String url, Map<String, String> result, JsonResponseHandler handler) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : result.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            // On an encoding failure nothing is posted and the handler is never called.
            return;
        }
        CLIENT.post(context, url, body.toString(), handler);
    }

    private static String withHost(String url, String ip) {
        if (TextUtils.isEmpty(ip)) {
            return url;
        }
        try {
            URL u = new URL(url);
            return new URL(u.getProtocol(), ip, u.getPort(), u.getFile()).toString();
        } catch (IOException e) {
            return url;
        }
    }

    private static String post(String url, String ip, String body) throws IOException {
        // Read before the host is swapped, so the name survives for the Host header and the
        // verifier.
        final String host = new URL(url).getHost();
        HttpURLConnection conn = (HttpURLConnection) new URL(withHost(url, ip)).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // When connecting by IP, the Host header names the real host and the certificate is
            // checked against that name rather than the IP.
            if (!TextUtils.isEmpty(ip)) {
                conn.setRequestProperty("Host", host);
                if (conn instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) conn).setHostnameVerifier((name, session) ->
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session));
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Only statuses 200 to 299 pass: 204/100 is 2, but 304 throws IOException carrying the
            // status.
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
