package com.r2.diablo.arch.component.maso.core.http;

import java.io.IOException;

/**
 * Sees each HTTP exchange: it may change the request, hand it on through the chain and change
 * the response.
 */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
