/*
 * View callbacks for the user center, one per result type: user info, buyer or seller manager
 * data, shop data, trade counts and a verification URL. UserCenterPresenterImpl calls each one
 * from an event-bus handler running on the main thread.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.AliVerifyUrlBean;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.ShopDataBean;
import com.gallafen.mall.user.bean.TradeNumberBean;
import com.gallafen.mall.user.bean.UserInfoBean;

public interface IUserCenterView {
    public void showUserInfo(UserInfoBean result);

    public void showTradeManager(SellerOrBuyerManager manager);

    public void showShopManager(ShopDataBean managerInfo);

    public void showTradeNumber(TradeNumberBean result);

    void onAliVerifyUrl(AliVerifyUrlBean result);
}
