package com.gallafen.mall.game;

import com.gallafen.mall.game.bean.GameWithGoodsListBean;

public interface IGameManager {

    GameWithGoodsListBean getGameListFromCache();

    /**
     * Page 1 also uploads local app change info with the request.
     */
    void fetchGameListFromServer(int page);

    void getRecommendGameList4Sell(boolean isForceRefresh);


}
