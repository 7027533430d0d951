/* Stand-in for the maker's login SDK (not served): the answer every login server call gets here, as there is no login server: not logged in. */
package com.ali.user.mobile.login;

import com.ali.user.mobile.rpc.RpcResponse;

public final class LoginUnavailable {
    public static final int CODE = -1;
    public static final String MESSAGE = "Login is not available";

    private LoginUnavailable() {
    }

    public static <T> RpcResponse<T> response() {
        RpcResponse<T> response = new RpcResponse<>();
        response.code = CODE;
        response.message = MESSAGE;
        response.actionType = "FAIL";
        return response;
    }
}
