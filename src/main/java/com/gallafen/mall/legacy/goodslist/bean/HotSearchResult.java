/*
 * Carries the hot search keyword list, hotkeyDTOS, and a Track object as public fields.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotSearchResult {
    public List<HotSearchBean> hotkeyDTOS;
    public Track track;
}
