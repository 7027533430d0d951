/*
 * Runs POST requests off the calling thread: each post method wraps its arguments in a plain or
 * IP-pinned HTTPS request object, submits it to the client's cached thread pool and returns a
 * handle at once, while results reach the caller only through the ResponseHandler on a pool
 * thread.
 */
package app.httpdns.async;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description:异步http请求框架，支持https
 * 支持Post请求
 */
public class AsyncHttpClient {

    public static AsyncHttpClient instance = null;

    /**
     * Lazily creates the shared instance; synchronized so two first callers cannot each build one.
     */
    public static final synchronized AsyncHttpClient getInstance() {
        if (instance == null) {
            instance = new AsyncHttpClient();
        }
        return instance;
    }

    public ExecutorService executor = Executors.newCachedThreadPool();

    public AsyncHttpClient() {
    }

    public RequestHandle postHttp(Context paramContext, String paramString1, String paramString2, ResponseHandler paramJsonResponseHandler) {
        HttpRequest localHttpRequest = new AsyncHttpRequest(paramContext, paramString1, paramString2, paramJsonResponseHandler);
        executor.submit((Runnable) localHttpRequest);
        return new RequestHandle(localHttpRequest);
    }

    public RequestHandle postHttps(Context paramContext, String paramIp, String paramString1, String paramString2, ResponseHandler paramJsonResponseHandler) {
        HttpRequest localHttpRequest = new AsyncHttpsRequest(paramContext, paramIp, paramString1, paramString2, paramJsonResponseHandler);
        executor.submit((Runnable) localHttpRequest);
        return new RequestHandle(localHttpRequest);
    }

}
