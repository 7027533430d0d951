package com.gallafen.mall.mainpage;

import com.gallafen.mall.game.bean.GameWithGoodsListBean;

/**
 * The old home page's resource loader: each load takes the cached resource or asks the server,
 * and posts the data or its fail message on the default EventBus.
 */
public interface MainPageResourceManager extends IMainPageResourceManager {
    /** The presenter's name for asking the server for the main page resources. */
    @Override
    default void fetchMainPageResourceFromServer() {
        requestMainPageResource();
    }

    void loadInsuranceOrder();

    void requestMainPageResource();

    void requestRecomGameGoods(GameWithGoodsListBean gameListBean);

    void loadBizEntrance();

    void loadNoteMsg();

    void loadActivityEntrance();

    void loadBannerImage(boolean isConnected);
}
