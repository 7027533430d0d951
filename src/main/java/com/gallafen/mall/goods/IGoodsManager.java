package com.gallafen.mall.goods;

import com.gallafen.mall.goods.bean.FirstChargeBean;
import com.gallafen.mall.goods.bean.GameInfo;
import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.select.bean.SelectResult;

import java.util.List;

/**
 * The goods data contract that GoodsManagerImpl implements. List, first-charge and game-info
 * lookups return a value to the caller. Detail, status and sell-URL requests return nothing, so
 * their results must reach callers some other way.
 */
public interface IGoodsManager {

    void clearCache();

    /**
     * GoodsManagerImpl names the boolean isSameGame; the order of arguments is the same.
     */
    List<GoodsListItem> getGoodsList(boolean reQuery, SelectResult selectResult);

    /**
     * 从服务端拉数据
     */
    void fetchGoodsListFromServer(SelectResult selectResult);

    List<FirstChargeBean> getFirstChargeList(int gameId);

    void fetchGoodsDetailFromServer(long goodsId);

    void fetchGoodsStatus(long goodsId);

    void getSellUrl(String pkg, String sellUrl, boolean isShowTips);

    GameInfo getGameInfoByPkg(String pkg, String gameName);
}
