/*
 * Holds one page of goods search results, its next-page flag and tracking data.
 */
package com.gallafen.mall.goodslist.bean;

import com.gallafen.common.bean.Track;

import java.util.List;

public class GoodsSearchResult {
    public boolean hasNextPage;
    public List<GoodsListBean> goodsList;
    public Track track;
}
