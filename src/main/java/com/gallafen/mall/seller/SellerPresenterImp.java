/*
 * Drives the seller screen. start shows loading and fires two requests, and the results come back
 * as EventBus events handled on the main thread, each mapped to a view call. A successful game
 * list triggers a third request for recent trades, so trades arrive only after the games have
 * loaded. Both managers must be set before start, and the handlers run only while this object is
 * registered with an EventBus.
 */
package com.gallafen.mall.seller;

import com.gallafen.mall.game.IGameManager;
import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.order.IOrderManager;
import com.gallafen.mall.order.bean.RecentTradeData;
import com.gallafen.mall.order.bean.ResellInfoData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerPresenterImp {
    private IGameManager gameManager;
    private IOrderManager orderManager;
    private ISellerView sellerView;

    public SellerPresenterImp(ISellerView view) {
        sellerView = view;
    }

    public void setGameManager(IGameManager gameManager) {
        this.gameManager = gameManager;
    }

    public void setOrderManager(IOrderManager orderManager) {
        this.orderManager = orderManager;
    }

    /**
     * The force flag is passed unchanged to both managers, while recent trades are later requested
     * with force always true.
     */
    public void start(boolean force) {
        sellerView.showLoading();
        gameManager.getRecommendGameList4Sell(force);
        orderManager.getResellInfo(force);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinisGameListLoad(GameForSeller gameData) {
        // Status 0 shows the games, 2 shows the empty state, and any other value shows the error
        // state.
        if (gameData.getStatus() == 0) {
            sellerView.showRecommendGameList(gameData.getGameData());
            orderManager.getRecentTradingList(gameData.getGameData(), true);
        } else if (2 == gameData.getStatus()) {
            sellerView.showNoData();
        }else{
            sellerView.showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinisResentTradeLoad(RecentTradeData data) {
        // Any non-zero status hands null to the view instead of showing the error state.
        if (data.getStatus() == 0) {
            sellerView.showResentTrade(data.getData());
        } else {
            sellerView.showResentTrade(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinisResellLoad(ResellInfoData data) {
        if (data.getStatus() == 0) {
            sellerView.showResellInfo(data);
        } else {
            sellerView.showResellInfo(null);
        }
    }
}
