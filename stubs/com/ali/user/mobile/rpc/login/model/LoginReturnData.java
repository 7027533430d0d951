/* Stand-in for the maker's login SDK (not served): the data a login server call returns. */
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
    public String mobile;
}
