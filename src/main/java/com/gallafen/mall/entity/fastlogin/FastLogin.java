/*
 * A plain data holder for platform, openid, two tokens, current_uin and package name strings.
 */
package com.gallafen.mall.entity.fastlogin;

public class FastLogin {
    public String platform;
    public String openid;
    public String atoken;
    public String ptoken;
    public String current_uin;
    public String pkg_name;
}
