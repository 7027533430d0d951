package com.gallafen.mall.login.bean;

/** The login answer: result 1 with the logged-in account, otherwise the reason code. */
public class LoginInfoDto {
    private int result;
    private UserInfoDto loginInfo;

    public int getResult() {
        return result;
    }

    public UserInfoDto getLoginInfo() {
        return loginInfo;
    }
}
