/*
 * Performs one HTTPS POST on an executor thread, optionally connecting to a given IP instead of
 * resolving the URL's host. run calls makeRequestWithRetries, which calls makeRequest up to three
 * times; makeRequest builds the connection, sends the UTF-8 body and passes the status and reply
 * text to the ResponseHandler. responseCode carries the HTTP status or -1 (no network), -3
 * (unknown host) or -4 (other failure) from makeRequest through the retry loop to onFailure in
 * run.
 */
package app.httpdns.async;

import android.content.Context;

import app.httpdns.client.util.ArgumentChecks;
import com.zenrelin.httpdns.HttpDnsLog;
import app.httpdns.client.util.IoUtils;
import com.gallafen.base.common.NetworkUtils;
import com.gallafen.commonlibrary.utils.StringUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AsyncHttpsRequest implements HttpRequest, Runnable {

    private static final String LOG_TAG = "AsyncHttpsRequest";
    public final Context context;
    public final String url;
    public final String body;
    public final ResponseHandler responseHandler;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Address to dial in place of the URL's host; null or empty keeps normal name resolution.
     */
    public final String ip;
    public Map<String, String> headers;
    public HttpsURLConnection connection = null;
    public int retryCount;
    public int responseCode = -1;

    public AsyncHttpsRequest(Context paramContext, String paramIp, String paramUrl, String paramString2, ResponseHandler paramJsonResponseHandler) {
        ArgumentChecks.checkNotNull(paramContext, "context");
        this.context = paramContext;
        this.ip = (paramIp);
        ArgumentChecks.checkNotNull(paramUrl, "url");
        this.url = paramUrl;
        ArgumentChecks.checkNotNull(paramString2, "body");
        this.body = paramString2;
        ArgumentChecks.checkNotNull(paramJsonResponseHandler, "responseHandler");
        this.responseHandler = paramJsonResponseHandler;
        resetRetries();
    }

    public final void resetRetries() {
        this.retryCount = 0;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean shouldRetry(int paramInt) {
        // Receives the already incremented count: 1 and 2 allow another try and 3 stops, so there
        // are at most three attempts.
        return paramInt < 3;
    }

    public final void makeRequestWithRetries() throws IOException {
        IOException localIOException = null;
        boolean flag = true;
        while (true) {
            if (!flag)
                if (localIOException == null) {
                    break;
                } else {
                    throw localIOException;
                }
            try {
                makeRequest();
                return;
            } catch (UnknownHostException localUnknownHostException) {
                IOException localIOException1 = new IOException("UnknownHostException exception: " + localUnknownHostException.getMessage());
                int i = retryCount;
                retryCount++;
                flag = shouldRetry(retryCount);
                responseCode = -3;
                localIOException = localIOException1;
            } catch (IOException localIOException2) {
                if (isCancelled()) {
                    return;
                } else {
                    localIOException = localIOException2;
                    int j = retryCount;
                    retryCount++;
                    flag = shouldRetry(retryCount);
                    // A -1 left by the no-network check survives, because that exception is thrown
                    // outside makeRequest's try.
                    if (responseCode != -1) {
                        responseCode = -4;
                    }
                }
            } catch (Exception localException) {
                // Any other exception, such as a runtime exception from the handler, ends
                // retrying; the next loop pass rethrows it wrapped in an IOException.
                flag = false;
                HttpDnsLog.error(LOG_TAG, localException, "Unhandled exception origin cause", new Object[0]);
                IOException localIOException3 = new IOException("Unhandled exception: " + localException.getMessage());
                responseCode = -4;
                localIOException = localIOException3;
            }
        }
    }

    public final void makeRequest() throws IOException {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            responseCode = -1;
            HttpDnsLog.info(LOG_TAG, "makeRequest no network...");
            throw new IOException("No NetWork...");
        }

        try {
            URL localURL = new URL(url);
            // With an ip, the first match of the host in the URL is replaced by the ip and the
            // Host header is set to the real host, so the server still sees the domain it serves.
            if (StringUtils.isNotEmpty(ip)) {
                HttpDnsLog.info(LOG_TAG, "Get IP: " + ip + " for host: " + localURL.getHost() + " from HTTPDNS successfully!");
                String ipUrl = url.replaceFirst(localURL.getHost(), ip);
                connection = (HttpsURLConnection) new URL(ipUrl).openConnection();
                connection.setRequestProperty("Host", localURL.getHost());
            } else {
                connection = (HttpsURLConnection) localURL.openConnection();
            }
            // Certificates are checked against the Host header when present, else the URL's host,
            // so an IP connection is still verified against the original domain by the default
            // verifier; the connection field it reads is still set because the handshake happens
            // inside connect().
            connection.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String paramAnonymousString, SSLSession paramAnonymousSSLSession) {
                    String host = connection.getRequestProperty("Host");
                    if (null == host)
                        host = connection.getURL().getHost();
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(host, paramAnonymousSSLSession);
                }
            });
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply reaches onResponse with its own status
            // and body.
            connection.setInstanceFollowRedirects(false);
            if ((headers == null) || StringUtils.isEmpty(headers.get("Content-Type")))
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if ((headers != null) && (headers.size() > 0)) {
                Iterator<java.util.Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String str1 = entry.getKey();
                    String str2 = entry.getValue();
                    if (StringUtils.isNotEmpty(str1))
                        connection.addRequestProperty(str1, str2);
                }
            }
            // JVM-wide property: it turns off keep-alive for every later URL connection in the
            // process.
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            // A cancel seen after connecting skips sending the body and calling the handler.
            if (isCancelled()) {
                return;
            }
            DataOutputStream ds = new DataOutputStream(connection.getOutputStream());
            ds.write(body.getBytes("UTF-8"));
            ds.flush();
            // The status is read before the body; a status of 400 or more makes getInputStream
            // throw, so such replies become -4 failures and are retried.
            responseCode = connection.getResponseCode();
            ds.close();
            InputStream is = connection.getInputStream();
            byte[] responseData = IoUtils.readBytes(is);
            connection.disconnect();
            String strResponseData = new String(responseData, "UTF-8");
            responseHandler.onResponse(responseCode, strResponseData);
        } catch (IOException localIOException) {
            // Every IO failure is logged here, including those after cancellation.
            HttpDnsLog.error(LOG_TAG, localIOException, "SSL Request Error!", new Object[0]);
            if (isCancelled()) {
                HttpDnsLog.info(LOG_TAG, "makeRequest--主动断开HTTP连接");
                return;
            }
            responseCode = -4;
            throw localIOException;
        } finally {
            isCancelled();
            // Cleared after each attempt; a retry opens a fresh connection.
            connection = null;
        }
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        try {
            makeRequestWithRetries();
        } catch (Exception localException) {
            HttpDnsLog.error(LOG_TAG, localException, "makeRequestWithRetries returned error", new Object[0]);
            // Unlike the plain HTTP request, failure is reported here even when cancelled, with
            // the last code and a null response body.
            responseHandler.onFailure(responseCode, null, localException);
        } finally {
            if (isCancelled()) {
            }
        }
    }
}
