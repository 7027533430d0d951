package com.r2.diablo.arch.component.maso.core.network.net;

/**
 * The answer of an asynchronous request: the response, or the exception that ended it.
 */
public interface ICallback {
    void onResponse(Response response);

    void onFailure(Exception e);
}
