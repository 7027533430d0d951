/*
 * A plain holder for one page of goods feed with no accessors or logic; callers read and write its
 * public fields directly.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;
import com.gallafen.mall.goods.api.bean.GoodsListBean;

import java.util.List;

@Keep
public class GoodsFeedsResult {


    /**
     * 埋点信息
     */
    public Track track;

    /**
     * 是否还有更多
     */
    public boolean hasNextPage;

    /**
     * 商品列表
     */
    public List<GoodsListBean> contents;
}
