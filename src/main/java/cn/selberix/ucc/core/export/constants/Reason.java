/*
 * Lists the reasons a connection changes state: user, automatic and kick-off disconnects, user and
 * automatic connects, and the results of fetching a connector or token and of connecting.
 */
package cn.selberix.ucc.core.export.constants;

public enum Reason {
    /**
     * 用户主动断开
     */
    USER_DISCONNECT,
    /**
     * 自动断开
     */
    AUTO_DISCONNECT,
    /**
     * 被踢
     */
    KICK_OFF,
    /**
     * 用户主动连接
     */
    USER_CONNECT,
    /**
     * 自动连接
     */
    AUTO_CONNECT,
    /**
     * 获取连接点失败
     */
    FETCH_CONNECTOR_FAIL,
    /**
     * 获取连接点成功
     */
    FETCH_CONNECTOR_SUCCESS,
    /**
     * 连接成功
     */
    CONNECT_SUCCESS,
    /**
     * 获取Token失败
     */
    FETCH_TOKEN_FAIL,
    /**
     * 连接失败
     */
    CONNECT_FAIL,
    /**
     * 用户不再重试
     */
    USER_NO_RETRY,
    /**
     * 连接被拒绝
     */
    CONNECT_REFUSED
}
