package com.gallafen.mall.goodslist.bean;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotConditionResult {
    public List<GoodsHotOptionBean> hotConditionDTOList;
    public Track track;
    /** Activity (discount) options shown as one chip before the hot options. */
    public List<GoodsHotOptionBean> activityConditionList;
}
