/*
 * Routes user-center requests: user, manager and shop queries go to the user manager, and trade
 * counts go to the order manager. Results come back as event-bus events, each handled on the main
 * thread by the method whose parameter type matches. Each handler forwards its payload to the
 * matching view method.
 */
package com.gallafen.mall.user;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.order.IOrderManager;
import com.gallafen.mall.user.bean.AliVerifyUrlBean;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.ShopDataBean;
import com.gallafen.mall.user.bean.TradeNumberBean;
import com.gallafen.mall.user.bean.UserInfoBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterPresenterImpl implements IUserCenterPresenter {

    /**
     * All three references are set only in the constructor and are never cleared. The request
     * methods call the managers without null checks, so both managers must be non-null.
     */
    private IOrderManager mOrderManager;
    private IUserManager mUserManager;
    private IUserCenterView mUserCenterView;

    public UserCenterPresenterImpl(IUserCenterView userCenterView, IUserManager userManager,
                                   IOrderManager orderManager) {
        this.mUserCenterView = userCenterView;
        this.mUserManager = userManager;
        this.mOrderManager = orderManager;
    }

    @Override
    public void getUserInfo(boolean needUpdate) {
        mUserManager.getUserInfo(needUpdate);
    }

    @Override
    public void getManagerInfo(boolean needUpdate, int type) {
        LogUtil.d("UserCenterPresenterImpl", "getManagerInfo");
        mUserManager.getManagerInfo(needUpdate, type);
    }

    @Override
    public void getShopManager(boolean needUpdate) {
        LogUtil.d("UserCenterPresenterImpl", "getShopManager");
        mUserManager.getShopManger(needUpdate);
    }

    @Override
    public void getTradeInfo(boolean needUpdate, int type) {
        LogUtil.d("UserCenterPresenterImpl", "getTradeInfo");
        // Trade counts come from the order manager, not the user manager; the answer arrives as a
        // TradeNumberBean event.
        mOrderManager.getTradeNumber(needUpdate, type);
    }

    /**
     * The event bus picks a handler by parameter type, and these handlers fire only while this
     * presenter is registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoResult(UserInfoBean user) {
        LogUtil.d("UserCenterPresenterImpl", "onGetUserInfoResult");
        // Four handlers skip the view call when it is null; onGetAliVerifyUrlResult does not
        // check.
        if (mUserCenterView != null) {
            mUserCenterView.showUserInfo(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeManagerInfoResult(SellerOrBuyerManager tradeManager) {
        LogUtil.d("UserCenterPresenterImpl", "onTradeManagerInfoResult");
        if (mUserCenterView != null) {
            mUserCenterView.showTradeManager(tradeManager);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopManagerInfoResult(ShopDataBean shopManagerBean){
        LogUtil.d("UserCenterPresenterImpl", "onShopManagerInfoResult");
        if (mUserCenterView != null) {
            mUserCenterView.showShopManager(shopManagerBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeNumberResult(TradeNumberBean numberBean) {
        LogUtil.d("UserCenterPresenterImpl", "onTradeNumberResult");
        if (mUserCenterView != null) {
            mUserCenterView.showTradeNumber(numberBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAliVerifyUrlResult(AliVerifyUrlBean verifyUrlBean) {
        // This handler uses both the bean, through toString, and the view without null checks.
        LogUtil.d("UserCenterPresenterImpl", "onGetAliVerifyUrlResult" +
                " verifyUrlBean = " + verifyUrlBean.toString());
        mUserCenterView.onAliVerifyUrl(verifyUrlBean);
    }

}
