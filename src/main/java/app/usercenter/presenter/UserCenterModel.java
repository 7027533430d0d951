package app.usercenter.presenter;

/**
 * Starts the requests. Results are not returned from these methods.
 */
public interface UserCenterModel {
    /**
     * 获取个人信息
     *
     * @param isDestroy
     */
    void requestUserInfo(boolean isDestroy);

    /**
     * 个人中心：获取买家管理数据
     *
     * @param isDestroy
     */
    void requestManagerInfo(boolean isDestroy,int mManagerType);

    /**
     * 获取店铺管理
     * @param isDestroy
     */
    void requestShopManager(boolean isDestroy);
    /**
     * 请求目标网页地址
     *
     * @param params
     */
    void requestTargetUrl(String params);
}
