package com.gallafen.mall.mainpage;

import com.gallafen.mall.game.bean.GameWithGoodsListBean;

/**
 * 首页数据请求的接口
 */
public interface IMainPagePresenter {
    /**
     * 获取游戏的配置信息
     */
    void fetchGameList();

    /**
     * 获取特定游戏的商品信息
     */
    void fetchGoodsOfGame(final int gameId, int clickPosition);

    /**
     * 根据推荐游戏列表获取商品
     */
    void fetchRecommendGoods(GameWithGoodsListBean gameAndGoodsListBeanData);

    /**
     * 获取最新的通告
     */
    void fetchNote();

    /**
     * 获取交易信息列表
     */
    void fetchOrderList();

    /**
     * 获取banner数据
     */
    void fetchBannerList();

    /**
     * 获取业务入口
     */
    void fetchBizEntrance();
}
