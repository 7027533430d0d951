/*
 * Sends a blocking HTTPS POST and returns the reply body as UTF-8 text, optionally dialing a fixed
 * IP instead of resolving the URL's host. The Builder sets timeouts, unit, content type and ip;
 * the constructor converts timeouts to milliseconds, and post builds the connection, stores it in
 * the connection field for the hostname verifier, writes the body and reads the reply.
 * IOExceptions are logged and rethrown unchecked.
 */
package app.httpdns.async;

import com.zenrelin.httpdns.HttpDnsLog;
import app.httpdns.client.util.IoUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 同步https请求的客户端，可指定HTTPDNS解析到的ip
 */
public class HttpsPostClient  implements HttpClient {

    public int connectTimeout = -1;
    public int readTimeout = -1;
    public String contentType;
    public String ip;
    /**
     * Holds the connection of the current post; the hostname verifier reads it back from here
     * during the handshake.
     */
    public HttpsURLConnection connection = null;


    public HttpsPostClient(TimeUnit timeUnit, int connectTimeout, int readTimeout, String contentType, String ip) {
        TimeUnit timeUnit1 = TimeUnit.MILLISECONDS;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.connection = null;
        int j = 1;
        // Only SECONDS is scaled by 1000: a timeout of 10 in SECONDS becomes 10000 ms, and any
        // other unit is taken as milliseconds.
        if (timeUnit == TimeUnit.SECONDS)
            j = 1000;
        this.connectTimeout = (j * connectTimeout);
        this.readTimeout = (j * readTimeout);
        this.contentType = contentType;
        this.ip = ip;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String post(String url, String content) {
        DataOutputStream writer = null;
        InputStream in = null;
        try {
            URL localURL = new URL(url);
            // Only a null ip keeps normal resolution; otherwise the URL's host is replaced by the
            // ip and the Host header carries the real host name.
            if (ip != null) {
                HttpDnsLog.info("CommonHttpsClient", "Get IP: " + ip + " for host: " + localURL.getHost() + " from HTTPDNS successfully!");
                String ipURL = url.replaceFirst(localURL.getHost(), ip);
                connection = (HttpsURLConnection) new URL(ipURL).openConnection();
                connection.setRequestProperty("Host", localURL.getHost());
            } else {
                connection = (HttpsURLConnection) localURL.openConnection();
            }
            // Checks the certificate against the Host header when set, otherwise the URL's host,
            // so an IP connection is still matched to the original domain by the default verifier.
            connection.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String paramAnonymousString, SSLSession paramAnonymousSSLSession) {
                    String host = connection.getRequestProperty("Host");
                    if (null == host)
                        host = connection.getURL().getHost();
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(host, paramAnonymousSSLSession);
                }
            });
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply's body is returned as the result.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Content-Type", contentType);
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            writer = new DataOutputStream(connection.getOutputStream());
            writer.write(content.getBytes("UTF-8"));
            writer.flush();
            // Sends the request before the writer is closed; a status of 400 or more makes
            // getInputStream throw, so post then fails with that IOException.
            connection.getResponseCode();
            writer.close();
            in = connection.getInputStream();
            byte[] responseData = IoUtils.readBytes(in);
            connection.disconnect();
            String strResponseData = new String(responseData, "UTF-8");
            return strResponseData;
        } catch (IOException e) {
            HttpDnsLog.error("CommonHttpsClient", e, "SSL Request Error!", new Object[0]);

            throw sneakyThrow(e);
        } finally {
            // Repeats the closes on every exit path and ignores their errors, so a close failure
            // cannot replace the result or the original exception.
            if (writer != null)
                try {
                    writer.close();
                } catch (Exception e1) {
                }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }

            }
        }
    }

    // post未声明受检异常，IOException原样抛给调用方
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static class Builder {

        public TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        //连接超时时间
        public Integer connectTimeout = 10 * 1000;
        //读取数据超时时间
        public Integer readTimeout = 10 * 1000;
        //表单提交模式 默认是表单模式
        public String contentType = "application/x-www-form-urlencoded";
        public String ip;

        /**
         * Returns the builder for chaining; leaving ip unset keeps normal host resolution.
         */
        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public HttpsPostClient build() {
            HttpsPostClient postClient = new HttpsPostClient(timeUnit, connectTimeout, readTimeout, contentType,ip);
            return postClient;
        }
    }
}
