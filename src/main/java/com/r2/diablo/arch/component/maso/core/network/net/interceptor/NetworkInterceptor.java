/*
 * Provides a replaceable hook for HTTP traffic: the static sNetworkInterceptor holds the active
 * INetworkInterceptor, and both wrapperConnection and StethoInterceptor forward to whatever it
 * holds at call time. The default instance passes requests and connections through unchanged, so
 * assigning another implementation changes behaviour for all callers.
 */
package com.r2.diablo.arch.component.maso.core.network.net.interceptor;

import com.r2.diablo.arch.component.maso.core.http.Interceptor;
import com.r2.diablo.arch.component.maso.core.http.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

public class NetworkInterceptor implements INetworkInterceptor {

    public static HttpURLConnection wrapperConnection(HttpURLConnection realConnection){
        return sNetworkInterceptor.httpUrlConnectionWrapper(realConnection);
    }

    public static INetworkInterceptor sNetworkInterceptor = new NetworkInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    @Override
    public HttpURLConnection httpUrlConnectionWrapper(HttpURLConnection realConnection) {
        return realConnection;
    }

    public static class StethoInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            return sNetworkInterceptor.intercept(chain);
        }
    }
}
