/*
 * Splits user-center requests between two back ends: user info, manager info and shop data go to
 * UserCenterModel, and trade counts go to OrderManager. The request methods return nothing. The
 * four @Subscribe methods take result beans that EventBus delivers on the main thread, and pass
 * each to the matching UserCenterView method while a view is set. They fire only while this
 * instance is registered with the bus. Routing is by event type, so each of the four bean classes
 * reaches exactly one view method here.
 */
package app.usercenter.presenter;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.ShopDataBean;
import com.gallafen.mall.user.bean.TradeNumberBean;
import com.gallafen.mall.user.bean.UserInfoBean;

import app.order.manager.OrderManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterPresenterImpl implements UserCenterPresenter {
    public UserCenterModel model;
    public OrderManager tradeModel;
    public UserCenterView view;

    public UserCenterPresenterImpl(UserCenterView UserCenterView, UserCenterModel UserCenterModelImpl,
                                   OrderManager tradeManager) {
        view = UserCenterView;
        model = UserCenterModelImpl;
        tradeModel = tradeManager;
    }

    @Override
    public void getUserInfo(boolean isDestroy) {
        // model and tradeModel are used without null checks, so both must be supplied at
        // construction.
        model.requestUserInfo(isDestroy);
    }

    @Override
    public void getShopManager(boolean isDestroy) {
        LogUtil.d("UserCenterPresenterImpl", "getShopManager");
        model.requestShopManager(isDestroy);
    }

    /**
     * Each subscriber checks view for null and drops the result when no view is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoResult(UserInfoBean userInfoBean) {
        LogUtil.d("UserCenterPresenterImpl", "onGetUserInfoResult");
        if (view != null) {
            view.showUserInfo(userInfoBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopManagerInfoResult(ShopDataBean shopDataBean) {
        LogUtil.d("UserCenterPresenterImpl", "onShopManagerInfoResult");
        if (view != null) {
            view.showShopManager(shopDataBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeManagerInfoResult(SellerOrBuyerManager tradeManager) {
        LogUtil.d("UserCenterPresenterImpl", "onTradeManagerInfoResult");
        if (view != null) {
            view.showTradeManager(tradeManager);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeNumberResult(TradeNumberBean tradeNumberBean) {
        LogUtil.d("UserCenterPresenterImpl", "onTradeNumberResult");
        if (view != null) {
            view.showTradeNumber(tradeNumberBean);
        }
    }

    @Override
    public void getManagerInfo(boolean isDestroy, int tab) {
        LogUtil.d("UserCenterPresenterImpl", "getManagerInfo");
        model.requestManagerInfo(isDestroy, tab);
    }

    @Override
    public void getTradeInfo(boolean isDestroy, int type) {
        LogUtil.d("UserCenterPresenterImpl", "getTradeInfo");
        // Trade counts go to OrderManager rather than UserCenterModel; isDestroy and type are
        // passed on unchanged.
        tradeModel.loadTradeNumber(isDestroy,type);
    }
}
