/*
 * Holds the decoded reply to the goods-list search in a single data field. The setter and the
 * overriding getter each defer to an installed patch when it covers their key; otherwise they
 * write or read the field directly.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverGoodsListSearchV3r1Response extends BaseOutDo {
    public static transient IpChange $ipChange;
    public MtopJymAppserverGoodsListSearchV3r1ResponseData data;

    public void setData(MtopJymAppserverGoodsListSearchV3r1ResponseData data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-47189588")) {
            change.ipc$dispatch("-47189588", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Overrides the base getter with the narrower response-data type, so callers get it without a
     * cast.
     */
    @Override
    public MtopJymAppserverGoodsListSearchV3r1ResponseData getData() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1803389638")) {
            return (MtopJymAppserverGoodsListSearchV3r1ResponseData) change.ipc$dispatch("1803389638",
                    new Object[]{this});
        }
        return this.data;
    }
}
