/*
 * Display callbacks that UserCenterPresenterImpl's subscribers call on the main thread, one for
 * each result type: trade counts, buyer or seller management data, header user info and shop
 * management data.
 */
package app.usercenter.presenter;

import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.ShopDataBean;
import com.gallafen.mall.user.bean.TradeNumberBean;
import com.gallafen.mall.user.bean.UserInfoBean;

public interface UserCenterView {

    void showTradeNumber(TradeNumberBean data);
    /**
     * 买家管理/卖家管理
     *
     * @param tradeManager
     */
    void showTradeManager(SellerOrBuyerManager tradeManager);

    /**
     * 个人中心-头部个人信息数据
     *
     * @param userInfo
     */
    void showUserInfo(UserInfoBean userInfo);

    /**
     * 个人中心-店铺管理
     *
     * @param shopData
     */
    void showShopManager(ShopDataBean shopData);
}
