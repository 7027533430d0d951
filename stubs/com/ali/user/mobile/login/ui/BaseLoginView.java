/* Stand-in for the maker's login SDK (not served): the screen a login presenter reports to. */
package com.ali.user.mobile.login.ui;

import com.ali.user.mobile.rpc.RpcResponse;

public interface BaseLoginView {
    boolean isActive();

    void onError(RpcResponse response);
}
