/*
 * The view side of the goods list, which takes a list of items and an append flag.
 */
package com.gallafen.mall.goods;

import com.gallafen.mall.goods.bean.GoodsListItem;

import java.util.List;

/**
 * 商品列表View
 */
public interface IGoodsView {

    /**
     * When isAppend is true the items extend what is shown; when false they replace it.
     */
    void showGoodsList(List<GoodsListItem> data, boolean isAppend);
}
