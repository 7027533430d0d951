package cn.selberix.ieu.member.core.export.listener;

/**
 * 此接口提供登录状态的整个生命周期通知以及相关被挤下线的事件通知
 */
public interface ILoginListener {

    /**
     * 当前用户的登录状态初始化完成后，回调此接口
     */
    void onInitCompleted();

    /**
     * 当用户登录成功后，回调此接口
     */
    void onLoginSuccess(boolean isNewRegister, String uid);

    /**
     * 当用户未登录（包括登录失败），回调此接口
     */
    void onLoginFail(String errorCode);

    /**
     * 用户登录过程中取消, 回调此接口
     */
    void onLoginCancel(String errorCode);

    /**
     * 用户退出登录，清理掉用户的 session、token、账户信息等敏感信息时，回调此接口
     */
    void onLogout();


    /**
     * 用户在当前设备已解绑，调用方应该在收到此回调后负责清理其他相关的设备本地数据
     * 如用户存在游戏内已登录，则应该先退出登录
     */
    void onDestroyAccount();

    /**
     * 用户在其他设备登录后，此设备上退出登录状态，调用方收到此通知后应该优先退出在此设备上的登录态
     * 建议应该弹窗提示用户登录在另外的设备上，在栈顶活动的生命周期回调清理掉用户的敏感相关信息
     * 如密码、token 等，防止被其他用户攫取获利，保护用户利益
     */
    void onKickOff(String reason);

    /**
     * 用户解绑时回调
     */
    void onUnbind(String uid, String reason);

}
