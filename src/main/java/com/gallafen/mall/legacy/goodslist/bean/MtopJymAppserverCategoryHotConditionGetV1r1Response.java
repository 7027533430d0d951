/*
 * Reply envelope for the hot-condition call. It extends the mtop SDK's BaseOutDo and adds one data
 * field of the response-data type, which in turn holds a HotConditionResult. getData and setData
 * go through the same $ipChange check as the other beans before reading or writing the field.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCategoryHotConditionGetV1r1Response extends BaseOutDo {
    public static transient IpChange $ipChange;
    public MtopJymAppserverCategoryHotConditionGetV1r1ResponseData data;

    public MtopJymAppserverCategoryHotConditionGetV1r1ResponseData getData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-878170042") ? (MtopJymAppserverCategoryHotConditionGetV1r1ResponseData) ipChange.ipc$dispatch("-878170042", new Object[]{this}) : this.data;
    }

    public void setData(MtopJymAppserverCategoryHotConditionGetV1r1ResponseData data) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1838701268")) {
            ipChange.ipc$dispatch("1838701268", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
}
