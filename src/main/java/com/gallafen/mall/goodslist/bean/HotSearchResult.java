/*
 * Holds the list of hot search words from the server and their tracking data.
 */
package com.gallafen.mall.goodslist.bean;

import androidx.annotation.Keep;

import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotSearchResult {
    public List<HotSearchBean> hotkeyDTOS;
    public Track track;
}
