package com.gallafen.mall.goods;

import com.gallafen.mall.goods.bean.GoodsListItem;

import java.util.List;

/** The goods list presenter's data: the game whose goods it holds and the goods (null before the first fetch). */
public class GoodsListDataModel {
    private int gameId;
    private List<GoodsListItem> goodsList;

    public int getGameId() {
        return gameId;
    }

    public List<GoodsListItem> getGoodsList() {
        return goodsList;
    }
}
