/*
 * Implements the sell-link request with a view and a goods manager that the caller supplies. Both
 * request and handling are native methods.
 */
package com.gallafen.mall.tortemex.presenter;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.view.widget.IBaseView;
import com.gallafen.mall.goods.IGoodsManager;
import com.gallafen.mall.goods.bean.SellUrl4Game;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatSellerPresenterImpl implements FloatSellerPresenter {
    private IBaseView mSellerView;
    private IGoodsManager goodsManager;

    static {
        fixHelper.fixfunc(new int[]{43, 44});
    }

    public FloatSellerPresenterImpl(IBaseView view, IGoodsManager goodsManager) {
        this.goodsManager = goodsManager;
        mSellerView = view;
    }

    @Override
    public native void getSellUrl(String gameId,String context, boolean isLoading);

    /**
     * This subscriber gets SellUrl4Game events on the Android main thread, but only once the
     * instance is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void dealGetSellUrlResult(SellUrl4Game event);
}
