/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

import com.r2.diablo.arch.component.maso.core.http.Headers;
import com.r2.diablo.arch.component.maso.core.http.ResponseBody;

/** A service call's result: the raw HTTP response with the converted body, or the error body. */
public final class Response<T> {
    final com.r2.diablo.arch.component.maso.core.http.Response rawResponse;
    final T body;
    final ResponseBody errorBody;
    boolean cached;

    Response(com.r2.diablo.arch.component.maso.core.http.Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body, com.r2.diablo.arch.component.maso.core.http.Response rawResponse) {
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse == null");
        }
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new Response<>(rawResponse, body, null);
    }

    /** A body taken from the cache: it stands for a 200 answer and is flagged as cached. */
    public static <T> Response<T> successCache(T body) {
        Response<T> response = new Response<>(new com.r2.diablo.arch.component.maso.core.http.Response.Builder()
                .code(200).message("OK").build(), body, null);
        response.cached = true;
        return response;
    }

    public static <T> Response<T> error(ResponseBody body, com.r2.diablo.arch.component.maso.core.http.Response rawResponse) {
        if (rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new Response<>(rawResponse, null, body);
    }

    public com.r2.diablo.arch.component.maso.core.http.Response raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.message();
    }

    public Headers headers() {
        return rawResponse.headers();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCache(boolean cached) {
        this.cached = cached;
    }
}
