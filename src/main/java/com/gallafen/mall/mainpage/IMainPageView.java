/*
 * Callbacks a main page presenter uses to push results to the screen: a show or refresh method for
 * each kind of data (game list, goods of a game, recommended goods, notice, orders, banner,
 * business entrances), plus failure methods.
 */
package com.gallafen.mall.mainpage;

import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.mainpage.bean.RecomGoodsTotalInfo;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.keys.BannerImagesBean;
import com.gallafen.mall.mainpage.bean.keys.NoteMsgContentBean;
import com.gallafen.mall.order.bean.OrderModuleBean;

public interface IMainPageView {

    // 游戏列表
    void showOrRefreshGameList(GameWithGoodsListBean gameAndGoodsListBeanData);

    // 刷新指定游戏
    void refreshGoodsOfGame(GameBeanForMainPage gameBeanForMainPage);

    // 推荐列表
    void refreshRecommendGoods(RecomGoodsTotalInfo recomGoodsTotalInfo);
    // 通告
    void refreshNoteMsgContent(NoteMsgContentBean noteMsgContentBeanBean);

    // 交易信息
    void showOrderDataSuc(OrderModuleBean orderModuleBean);
    /**
     * The order failure is the only failure callback that carries an error code.
     */
    void showOrderDataFail(int errorCode);

    // banner信息
    void refreshBanner(BannerImagesBean bannerImgesBean);

    // 业务入口
    void refreshBizEntrance(BizEntrance bizEntrance);

    // 获取数据失败
    void showGameListFail();
    /**
     * The int tells the view which item the failed request belongs to;
     * MainPagePresenterImpl.fetchGoodsOfGame takes that same position under the name errorPos.
     */
    void showGoodsOfGameFail(int clickPosition);
    void showRecommendGoodsFail(int clickPosition);
}
