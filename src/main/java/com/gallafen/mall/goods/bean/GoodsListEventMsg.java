package com.gallafen.mall.goods.bean;

import java.util.List;

/** The goods list a fetch brought, posted on the EventBus for the list presenter; hasMore tells whether a next page follows. */
public class GoodsListEventMsg {

    private final List<GoodsListItem> data;
    private final boolean hasMore;

    public GoodsListEventMsg(List<GoodsListItem> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
    }

    public List<GoodsListItem> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
