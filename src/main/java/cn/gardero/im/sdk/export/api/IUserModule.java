package cn.gardero.im.sdk.export.api;

import androidx.annotation.Keep;

import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.sdk.export.listener.OnKickOffListener;

/**
 * UserModule
 */
@Keep
public interface IUserModule {

    /**
     * 登录
     */
    void login();

    /**
     * 是否登录
     *
     * @return boolean
     */
    boolean isLogin();

    /**
     * 登出
     *
     * @param callback 回调
     */
    void logout(final BooleanCallback callback);

    /**
     * 添加被踢下线监听器
     *
     * @param listener 监听器
     */
    void addOnKickOffListener(OnKickOffListener listener);

    /**
     * 移除{@link OnKickOffListener}
     *
     * @param listener 监听器
     */
    void removeOnKickOffListener(OnKickOffListener listener);

    /**
     * 获取用户cookie
     *
     * @return User cookie
     */
    String getUserCookie();
}
