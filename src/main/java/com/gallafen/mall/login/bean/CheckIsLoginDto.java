package com.gallafen.mall.login.bean;

/** Whether the server still holds the session (isLogin 1), and for which user. */
public class CheckIsLoginDto {
    private int isLogin;
    private String uid;
    private String ucid;

    public int getIsLogin() {
        return isLogin;
    }

    public String getUid() {
        return uid;
    }

    public String getUcid() {
        return ucid;
    }

    @Override
    public String toString() {
        return "CheckIsLoginDto{isLogin=" + isLogin + ", uid='" + uid + "'}";
    }
}
