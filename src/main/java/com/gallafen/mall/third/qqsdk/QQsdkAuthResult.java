package com.gallafen.mall.third.qqsdk;

/**
 * The outcome of a QQ sign-in, posted on the EventBus to the login screens: a status code (5 = signed in with the
 * token, openid and profile; other codes are failures) and, on success, the session values.
 */
public class QQsdkAuthResult {

    private int status;

    private String accessToken;

    private String openId;

    private Object userInfo;

    public QQsdkAuthResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }
}
