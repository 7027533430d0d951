/* Stand-in for Tencent's QQ open SDK (not served): the access token and open id of a QQ session. */
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private long expiresAtMillis;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresInSeconds is the number of seconds from now, as the login answer gives it. */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expiresAtMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAtMillis;
    }
}
