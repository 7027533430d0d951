package cn.gardero.im.common.user.listener;

/**
 * 账号登录、退出监听器
 */
public interface ILoginStatusListener {
    /**
     * 在登陆完成后回调调用
     */
    void onLogin(String account);
    /**
     * 账号退出时方法回调
     */
    void onLogout(String account);
}
