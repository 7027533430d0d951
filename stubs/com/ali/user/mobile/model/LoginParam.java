/* Stand-in for the maker's login SDK (not served): the parameters of one login request. */
package com.ali.user.mobile.model;

public class LoginParam {
    public String token;
    public String tokenType;
    public String nativeLoginType;
}
