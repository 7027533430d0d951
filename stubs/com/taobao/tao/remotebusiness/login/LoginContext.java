/* Stand-in for the remote-business layer's LoginContext (the maker's network SDK, not served): the signed-in
 * user as a login adapter reports it. */
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String sid;
    public String userId;
}
