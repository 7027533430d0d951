/*
 * Carries two lists of hot-filter options and a Track value, with toString printing all three for
 * logging. Only toString goes through the $ipChange dispatch check; the fields are read directly.
 */
package com.gallafen.mall.goodslist3.bean;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;

import java.util.List;

@Keep
public class HotConditionResult {
    public List<GoodsHotOptionBean> hotConditionDTOList;
    public List<GoodsHotOptionBean> activityConditionList;
    public Track track;

    //热修复分发入口
    public static transient IpChange $ipChange;
    /**
     * If the dispatch is supported, the returned Object must be a String or the cast throws.
     */
    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "938663961")) {
            return (String) change.ipc$dispatch("938663961", new Object[]{this});
        } else {
            // String concatenation prints null lists or a null track as "null", and each list
            // prints through its own toString.
            return "HotConditionResult{hotConditionDTOList=" + this.hotConditionDTOList + "actConditionDTOList=" + this.activityConditionList + ", track=" + this.track + '}';
        }
    }
}
