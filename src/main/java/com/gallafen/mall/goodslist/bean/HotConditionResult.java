package com.gallafen.mall.goodslist.bean;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotConditionResult {
    public List<GoodsHotOptionBean> hotConditionDTOList;
    public Track track;
}
