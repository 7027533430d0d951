/*
 * Drives the seller screen. refresh shows loading and asks the game and order models to load;
 * EventBus then delivers their results to the @Subscribe handlers on the main thread, which pass
 * them to the view. Both models must be set through their setters before refresh runs or a
 * game-list result arrives. The handlers fire only while the presenter is registered with an event
 * bus.
 */
package app.order.seller;

import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.order.bean.RecentTradeData;
import com.gallafen.mall.order.bean.ResellInfoData;

import app.order.manager.OrderManager;

import com.gallafen.mall.game.IGameManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerPresenter {
    private SellerView view;

    private OrderManager dataModel;

    private IGameManager settingsModel;

    public SellerPresenter(SellerView view) {
        this.view = view;
    }

    public void setSettingsModel(IGameManager model) {
        this.settingsModel = model;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinisGameListLoad(GameForSeller result) {
        // Status 0 shows the games and chains a recent-trade load for them; status 2 means no
        // data; any other status is an error.
        if (result.getStatus() == 0) {
            view.showRecommendGameList(result.getGameData());

            dataModel.loadRecentTrading(result.getGameData(), true);
        } else if (2 == result.getStatus()) {
            view.showNoData();
        } else {
            view.showError();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinisResellLoad(ResellInfoData resellInfoData) {
        // Any non-zero status clears the resell section by passing null rather than showing an
        // error.
        if (resellInfoData.getStatus() == 0) {
            view.showResellInfo(resellInfoData);
        } else {
            view.showResellInfo(null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinisResentTradeLoad(RecentTradeData data) {
        if (data.getStatus() == 0) {
            view.showResentTrade(data.getData());
        } else {
            view.showResentTrade(null);
        }
    }

    public void setDataModel(OrderManager dataModel) {
        this.dataModel = dataModel;
    }

    public void refresh(boolean cached) {
        view.showLoading();

        settingsModel.getRecommendGameList4Sell(cached);
        dataModel.loadResellInfo(cached);
    }
}
