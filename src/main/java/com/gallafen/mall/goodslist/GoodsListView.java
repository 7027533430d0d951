/*
 * Declares the callbacks a goods list screen implements so its presenter can hand back each
 * query's outcome: goods pages, servers, sorts, options, hot options and game categories.
 */
package com.gallafen.mall.goodslist;

import androidx.annotation.NonNull;

import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist.bean.GoodsSearchResult;
import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;
import com.gallafen.mall.goodslist.bean.HotConditionResult;

import java.util.List;

/**
 * The goods list page as its presenter drives it: each query's result or failure is handed back here.
 */
public interface GoodsListView {
    void setPage(int page);

    void onGetGoodsResult(@NonNull GoodsSearchResult result, boolean isLoadMore);

    void onGetGoodsListFail(boolean isLoadMore);

    void onGetSearchServerResult(List<GoodsServerBean> list, boolean hasMore);

    void onGetServerClient(List<GoodsServerBean> list);

    /**
     * Unlike onGetServerClient, this carries the clientId the server list belongs to.
     */
    void onGetServerInfo(long clientId, List<GoodsServerBean> list);

    void onGetSortInfo(List<GoodsSortBean> list);

    void onGetOptionInfo(List<GoodsOptionBean> list);

    void onGetHotOptionInfo(HotConditionResult result);

    /**
     * Categories report success and failure through one callback and the fail flag, whereas goods
     * pages have a separate failure method.
     */
    void onGetGameCategory(List<GoodsCategoryBean> list, boolean fail);
}
