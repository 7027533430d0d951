package com.r2.diablo.arch.component.mtopretrofit.retrofit2;

import com.gallafen.arch.netadapter.retrofit.base.Response;

/**
 * One request to a remote API, declared by a service interface method that returns it.
 */
public interface Call<T> {

    /** Sends the request on the calling thread and returns its result. */
    Response<T> execute();

    /** Sends the request in the background; the callback gets the result or the failure. */
    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();
}
