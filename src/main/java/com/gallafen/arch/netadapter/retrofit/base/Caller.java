package com.gallafen.arch.netadapter.retrofit.base;

import com.gallafen.arch.netadapter.chain.ChainCallback;
import com.gallafen.arch.netadapter.chain.InterceptorChain;
import com.gallafen.arch.netadapter.retrofit.handler.MethodHandler;

import java.lang.reflect.Type;

/**
 * One call of a Metrofit service method: run it on this thread (execute), in the background
 * (enqueue), or through the registered interceptors (startChainRequest).
 */
public interface Caller<T> {

    /** Sends the request and blocks until its response. */
    Response<T> execute();

    /** Sends the request on a worker thread; the callback gets the response on the main thread. */
    void enqueue(ChainCallback<T> callback);

    /** The type the response data is read into (the T of the service method's Caller&lt;T&gt;). */
    void setResponseType(Type responseType);

    Type getResponseType();

    /** Runs the call through InterceptorManager's interceptors; the last one enqueues it. */
    @SuppressWarnings("unchecked")
    default void startChainRequest(ChainCallback<T> callback) {
        Caller<Object> caller = (Caller<Object>) this;
        ChainCallback<Object> chainCallback = (ChainCallback<Object>) (ChainCallback<?>) callback;
        new InterceptorChain<Object>(caller, chainCallback, 0).proceed(caller, chainCallback);
    }

    interface Factory {
        Caller<?> get(MethodHandler methodHandler);
    }
}
