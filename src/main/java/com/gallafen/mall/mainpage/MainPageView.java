/*
 * Each default method maps one presenter callback onto one of the page's own methods, so a page
 * implements only the methods declared here and meets IMainPageView through them. The failure
 * callbacks do not show an error; they redraw the game list, either whole or at the tapped
 * position. Order results split into showTradeOrders for data and showTradeError for an error
 * code.
 */
package com.gallafen.mall.mainpage;

import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.mainpage.bean.InsuranceOrderInfo;
import com.gallafen.mall.mainpage.bean.RecomGoodsTotalInfo;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;
import com.gallafen.mall.mainpage.bean.keys.BannerImagesBean;
import com.gallafen.mall.mainpage.bean.keys.NoteMsgContentBean;
import com.gallafen.mall.order.bean.OrderModuleBean;

/**
 * The old home page as its presenter sees it: the page's own names for what it shows, and the
 * presenter's names (IMainPageView) handed on to them.
 */
public interface MainPageView extends IMainPageView {
    /**
     * Called when the game list could not be fetched (showGameListFail).
     */
    void reloadGameList();

    void showGameList(GameWithGoodsListBean gameList);

    /**
     * Called with the tapped game's position when its goods could not be fetched.
     */
    void showGameListByIndex(int index);

    /**
     * Called with the tapped position when the recommended goods could not be fetched.
     */
    void refreshGameListByIndex(int index);

    /**
     * Receives the error code handed to showOrderDataFail unchanged.
     */
    void showTradeError(int errorCode);

    void showBizEntrance(BizEntrance bizEntranceGoods);

    void showRecomGoods(RecomGoodsTotalInfo recomGoodsTotalInfo);

    void showGameForMainPage(GameBeanForMainPage gameBean);

    void showNoteMessage(NoteMsgContentBean noteMessage);

    void showActivityPicture(PictureBean picBean);

    void showBannerImages(BannerImagesBean bannerImages);

    void showInsuranceOrder(InsuranceOrderInfo order);

    void showTradeOrders(OrderModuleBean response);

    @Override
    default void showOrRefreshGameList(GameWithGoodsListBean gameAndGoodsListBeanData) {
        showGameList(gameAndGoodsListBeanData);
    }

    @Override
    default void refreshGoodsOfGame(GameBeanForMainPage gameBeanForMainPage) {
        showGameForMainPage(gameBeanForMainPage);
    }

    @Override
    default void refreshRecommendGoods(RecomGoodsTotalInfo recomGoodsTotalInfo) {
        showRecomGoods(recomGoodsTotalInfo);
    }

    @Override
    default void refreshNoteMsgContent(NoteMsgContentBean noteMsgContentBeanBean) {
        showNoteMessage(noteMsgContentBeanBean);
    }

    @Override
    default void showOrderDataSuc(OrderModuleBean orderModuleBean) {
        showTradeOrders(orderModuleBean);
    }

    @Override
    default void showOrderDataFail(int errorCode) {
        showTradeError(errorCode);
    }

    @Override
    default void refreshBanner(BannerImagesBean bannerImgesBean) {
        showBannerImages(bannerImgesBean);
    }

    @Override
    default void refreshBizEntrance(BizEntrance bizEntrance) {
        showBizEntrance(bizEntrance);
    }

    /**
     * A failed game list is answered with a reload, not an error message.
     */
    @Override
    default void showGameListFail() {
        reloadGameList();
    }

    /**
     * The position is the tapped game's, so the page can show the list again at that game.
     */
    @Override
    default void showGoodsOfGameFail(int clickPosition) {
        showGameListByIndex(clickPosition);
    }

    /**
     * Unlike the goods failure above, this one refreshes the list at the position instead of
     * showing it again.
     */
    @Override
    default void showRecommendGoodsFail(int clickPosition) {
        refreshGameListByIndex(clickPosition);
    }
}
