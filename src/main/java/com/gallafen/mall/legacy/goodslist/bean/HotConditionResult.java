/*
 * Carries a list of GoodsHotOptionBean entries and a Track object as public fields.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotConditionResult {
    public List<GoodsHotOptionBean> hotConditionDTOList;
    public Track track;
}
