/*
 * The presenter contract that GoodsListPresenterImpl implements: showing a page of items,
 * resolving a game id, and fetching or force-refreshing the list.
 */
package com.gallafen.mall.goods;

import com.gallafen.mall.goods.bean.GoodsListItem;

import java.util.List;

public interface IGoodsListPresenter{

    void showGoodsList(List<GoodsListItem> datas, boolean isLoadMoreSuccess);

    int getGameId(String currentPkg, String currentGame);

    void fetchGoodsListFromServer();

    void forceRefresh();
}
