package com.gallafen.mall.goodslist;

import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist.bean.GoodsSearchResult;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;

import java.util.List;

/**
 * Callbacks through which the goods list screen receives each kind of data. The result, server
 * search and failure callbacks carry an isRefresh flag so a handler can treat the two load cases
 * apart.
 */
interface GoodsListContract$View {
    /**
     * 游戏卡片
     *
     * @param categories
     * @param showFilter
     */
    void onGetGameCategory(List<GoodsCategoryBean> categories, boolean showFilter);

    /**
     * 若干排序
     *
     * @param dataList
     */
    void onGetSortInfo(List<GoodsSortBean> dataList);

    /**
     * 商品筛选项
     *
     * @param options
     * @param fakeOptions
     */
    void onGetOptionInfo(List<GoodsOptionBean> options, List<GoodsOptionBean> fakeOptions);

    /**
     * 一堆游戏服
     *
     * @param gameId
     * @param gameList
     */
    void onGetServerInfo(long gameId, List<GoodsServerBean> gameList);

    /**
     * 一堆搜索游戏服
     *
     * @param serverBeans
     * @param isRefresh
     */
    void onGetSearchServerResult(List<GoodsServerBean> serverBeans, boolean isRefresh);

    /**
     * 一堆游戏客户端
     *
     * @param gameClientList
     */
    void onGetServerClient(List<GoodsServerBean> gameClientList);

    /**
     * 游戏列表页结果
     *
     * @param result
     * @param isRefresh
     */
    void onGetGoodsResult(GoodsSearchResult result, boolean isRefresh);

    /**
     * Fail
     *
     * @param isRefresh
     */
    void onGetGoodsListFail(boolean isRefresh);

    /**
     * 分页
     *
     * @param page
     */
    void setPage(int page);
}
