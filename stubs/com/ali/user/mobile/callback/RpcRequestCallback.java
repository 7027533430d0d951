/* Stand-in for the maker's login SDK (not served): the callback of a login server call. */
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallback {
    void onSuccess(RpcResponse response);

    void onError(RpcResponse response);
}
