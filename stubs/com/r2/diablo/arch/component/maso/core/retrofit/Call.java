/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

import com.r2.diablo.arch.component.maso.core.http.Request;

import java.io.IOException;

/** A service method call: run once with execute() or enqueue(); clone() for another run. */
public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}
