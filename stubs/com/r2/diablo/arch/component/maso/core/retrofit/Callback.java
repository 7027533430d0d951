/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
