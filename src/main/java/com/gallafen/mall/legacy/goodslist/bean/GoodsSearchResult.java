/*
 * Holds one page of goods search results, a next-page flag and tracking data.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.gallafen.common.bean.Track;

import java.util.List;

public class GoodsSearchResult {
	public List<GoodsListBean> goodsList;
	public boolean hasNextPage;
	public Track track;
}
