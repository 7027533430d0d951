/*
 * Holds an access token, a refresh token and an absolute expiry time in milliseconds as a plain
 * IToken value. It can be built from a lifetime relative to now or copied from any other IToken.
 * Equality and hashing use only the access token and the expiry.
 */
package cn.gardero.im.sdk.export.token;

import cn.gardero.im.common.token.IToken;

/**
 * Token AccessToken，RefreshToken，ExpiredTime
 */
public class IMSdkToken implements IToken {

    /**
     * 与当前用户相关，读写，删除，属于会话，消息相关的访问需要携带此Token
     */
    public String accessToken;
    /**
     * 用于刷新{@link IToken#getAccessToken()}的token
     */
    public String refreshToken;
    /**
     * {@link IToken#getAccessToken()}过期时的时间戳，{@code milliseconds}。
     */
    public long expiredTime;

    public IMSdkToken(String accessToken, String refreshToken, long expiredTime) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiredTime = expiredTime;
    }

    /**
     * expireTime is a lifetime, not a timestamp: with the clock at 1,000,000 ms and expireTime
     * 7,200,000, the stored expiry is 8,200,000.
     */
    public static IMSdkToken fromRelativeExpireTime(String accessToken, String refreshToken, long expireTime) {
        return new IMSdkToken(accessToken, refreshToken, System.currentTimeMillis() + expireTime);
    }

    /**
     * Returns null for a null token; otherwise builds an IMSdkToken from the three values, each
     * read once from the source.
     */
    public static IMSdkToken snapshot(IToken token) {
        if (token == null) {
            return null;
        }
        return new IMSdkToken(token.getAccessToken(), token.getRefreshToken(), token.getExpireTime());
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public long getExpireTime() {
        return expiredTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals an IMSdkToken.
        if (o == null || IMSdkToken.class != o.getClass()) {
            return false;
        }

        IMSdkToken token = (IMSdkToken) o;

        if (expiredTime != token.expiredTime) {
            return false;
        }
        // refreshToken is ignored here; accessToken is dereferenced, so it must be non-null.
        return accessToken.equals(token.accessToken);

    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        result = 31 * result + (int) (expiredTime ^ (expiredTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "IMSdkToken{" +
                "mToken='" + accessToken + '\'' +
                ", mExpireTime=" + expiredTime +
                '}';
    }
}
