package com.r2.diablo.arch.component.mtopretrofit.retrofit2;

import com.gallafen.arch.netadapter.retrofit.base.Response;

/** Receives the result of {@link Call#enqueue}. */
public interface Callback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable throwable);
}
