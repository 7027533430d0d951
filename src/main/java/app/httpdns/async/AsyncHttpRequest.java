/*
 * Performs one HTTP POST on an executor thread and reports through a ResponseHandler. run calls
 * makeRequestWithRetries, which calls makeRequest up to three times and keeps the last error, and
 * makeRequest sends the body as UTF-8 and passes the status and UTF-8 reply text to onResponse.
 * The shared responseCode holds the HTTP status, or -1 for no network, -3 for an unknown host and
 * -4 for other failures, and run hands it to onFailure.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncHttpRequest implements HttpRequest, Runnable {

    private static final String LOG_TAG = "AsyncHttpRequest";
    public final Context context;
    public final String url;
    public final String body;
    public final ResponseHandler responseHandler;
    /**
     * Read by isCancelled at each step; once true, failures are swallowed and no callback runs
     * from the point it is seen.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public Map<String, String> headers;
    public HttpURLConnection connection = null;
    public int retryCount;
    public int responseCode = -1;

    public AsyncHttpRequest(Context paramContext, String paramString1, String paramString2, ResponseHandler paramJsonResponseHandler) {
        ArgumentChecks.checkNotNull(paramContext, "context");
        this.context = paramContext;
        ArgumentChecks.checkNotNull(paramString1, "url");
        this.url = paramString1;
        ArgumentChecks.checkNotNull(paramString2, "body");
        this.body = paramString2;
        ArgumentChecks.checkNotNull(paramJsonResponseHandler, "responseHandler");
        this.responseHandler = paramJsonResponseHandler;
        resetRetries();
    }

    public final void resetRetries() {
        this.retryCount = 0;
    }

    /**
     * 根据重试次数判断是否需要重试
     */
    public final boolean shouldRetry(int paramInt) {
        // Called with the count after incrementing, so counts 1 and 2 allow another try and 3
        // stops, giving at most three attempts in all.
        return paramInt < 3;
    }


    //带重试地发起http请求
    public final void makeRequestWithRetries() throws IOException {
        IOException localObject = null;
        boolean flag = true;
        while (true) {
            if (!flag) {
                if (localObject == null) {
                    break;
                } else {
                    throw localObject;
                }
            }
            try {
                makeRequest();
                return;
            } catch (UnknownHostException localUnknownHostException) {
                IOException localIOException1 = new IOException("UnknownHostException exception: " + localUnknownHostException.getMessage());
                int i = retryCount;
                retryCount = (i + 1);
                flag = shouldRetry(retryCount);
                localObject = localIOException1;
                responseCode = -3;

            } catch (IOException localIOException2) {
                if (isCancelled()) {
                    return;
                } else {
                    localObject = localIOException2;
                    int j = retryCount;
                    retryCount = (j + 1);
                    flag = shouldRetry(retryCount);
                    // Keeps -1 from the no-network check in makeRequest, since that exception is
                    // thrown before makeRequest's own catch could set -4.
                    if (responseCode != -1) {
                        responseCode = -4;
                    }

                }
            } catch (Exception localException) {
                // Any non-IO exception, including a runtime exception thrown by the handler's
                // onResponse, ends the loop at once; the next pass rethrows it wrapped as an
                // IOException.
                flag = false;
                HttpDnsLog.error(LOG_TAG, localException, "Unhandled exception origin cause", new Object[0]);
                IOException localIOException3 = new IOException("Unhandled exception: " + localException.getMessage());
                responseCode = -4;
                localObject = localIOException3;

            }
        }
    }

    /**
     * 通过URL 进行请求
     */
    public final void makeRequest() throws IOException {
        // Checked before the try, so this IOException skips the catch below and responseCode stays
        // -1.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            responseCode = -1;
            HttpDnsLog.info(LOG_TAG, "makeRequest no network...");
            throw new IOException("No NetWork...");
        }
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            // The form content type is the default only when there is no header map or no
            // Content-Type entry; supplied headers are then added, not set, so a key may carry
            // several values.
            if ((headers == null) || StringUtils.isEmpty(headers.get("Content-Type"))) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            if ((headers != null) && (headers.size() > 0)) {
                for (java.util.Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                    String str1 = stringStringEntry.getKey();
                    String str2 = stringStringEntry.getValue();
                    if (StringUtils.isNotEmpty(str1)) {
                        connection.addRequestProperty(str1, str2);
                    }
                }
            }
            // Sets a JVM-wide system property, so it affects every later URL connection in the
            // process, not just this one.
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            // A cancel seen after connecting skips sending the body and calling the handler;
            // finally still clears the connection.
            if (isCancelled()) {
                return;
            }
            DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
            writer.write(body.getBytes("UTF-8"));
            writer.flush();
            // Reading the status sends the request; a status of 400 or more then makes
            // getInputStream throw, so such replies go through the catch as -4 and are retried.
            responseCode = connection.getResponseCode();
            writer.close();
            byte[] responseData = IoUtils.readBytes(connection.getInputStream());
            connection.disconnect();
            String bytesToString = new String(responseData, "UTF-8");
            responseHandler.onResponse(responseCode, bytesToString);
        } catch (IOException localIOException) {
            if (isCancelled()) {
                HttpDnsLog.info(LOG_TAG, "makeRequest--主动断开HTTP连接");
                return;
            }
            responseCode = -4;
            throw localIOException;

        } finally {
            isCancelled();
            connection = null;

        }
    }

    /**
     * 启动http异步连接，如果已经取消返回
     */
    @Override
    public void run() {
        if(isCancelled())
            return;
        try {
            makeRequestWithRetries();
        } catch (Exception localException) {
            if (!isCancelled()) {
                // Reports once, after the last attempt, with the code left by the retry loop and a
                // null response body.
                responseHandler.onFailure(responseCode, null, localException);
            } else {
                HttpDnsLog.error(LOG_TAG, localException, "makeRequestWithRetries returned error", new Object[0]);
            }
        } finally {
            if (isCancelled())
            {
            }
        }

    }

    public boolean isCancelled() {
        return cancelled.get();
    }

}
