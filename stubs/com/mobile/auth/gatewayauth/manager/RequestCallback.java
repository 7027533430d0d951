/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): told the answer of a request. */
package com.mobile.auth.gatewayauth.manager;

public interface RequestCallback<T, E> {
    void onSuccess(T result);

    void onError(E error);
}
