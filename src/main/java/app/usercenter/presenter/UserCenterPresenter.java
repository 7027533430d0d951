/*
 * Requests the user-center screen makes for user, manager, shop and trade data, each with an
 * isDestroy flag.
 */
package app.usercenter.presenter;

public interface UserCenterPresenter {

    void getUserInfo(boolean isDestroy);

    void getManagerInfo(boolean isDestroy, int tab);
    /**
     * 获取店铺管理
     * @param isDestroy
     */
    void getShopManager(boolean isDestroy);
    void getTradeInfo(boolean isDestroy, int type);
}
