/*
 * Presenter requests for the user center: user, manager, shop and trade data, each taking a
 * needUpdate flag.
 */
package com.gallafen.mall.user;

public interface IUserCenterPresenter {
    public void getUserInfo(boolean needUpdate);
    public void getManagerInfo(boolean needUpdate, int type);
    public void getShopManager(boolean needUpdate);
    public void getTradeInfo(boolean needUpdate, int type);
}
