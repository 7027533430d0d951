package com.r2.diablo.arch.component.maso.core.network.net.interceptor;

import com.r2.diablo.arch.component.maso.core.http.Interceptor;
import com.r2.diablo.arch.component.maso.core.http.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Sees the SDK's network traffic: its HTTP exchanges and the connections it opens. */
public interface INetworkInterceptor {
    Response intercept(Interceptor.Chain chain) throws IOException;

    HttpURLConnection httpUrlConnectionWrapper(HttpURLConnection realConnection);
}
