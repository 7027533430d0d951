/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

import java.io.IOException;

/** One HTTP exchange, run once either synchronously or on okhttp's dispatcher. */
public interface Call {
    Request request();

    Response execute() throws IOException;

    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    interface Factory {
        Call newCall(Request request);
    }
}
