package com.r2.diablo.base.cloudmessage;

/** A sign-in token of the ucc push link and the time it runs out, as the app's token provider fetches it. */
public class UccPushToken {
    private final String token;
    private final long expireTime;

    public UccPushToken(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
