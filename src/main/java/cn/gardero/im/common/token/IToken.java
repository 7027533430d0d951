package cn.gardero.im.common.token;

/**
 * getExpireTime is compared with DefaultTimeProvider milliseconds plus the renew margin.
 */
public interface IToken {

    /**
     * 刷新Token
     *
     * @return Token
     */
    String getRefreshToken();

    /**
     * 访问Token
     *
     * @return Token
     */
    String getAccessToken();

    /**
     * 过期时间
     *
     * @return 过期时间
     */
    long getExpireTime();
}
