/* Stand-in for the maker's login SDK (not served): the answer of a login server call. */
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public String actionType;
    public T returnValue;
}
