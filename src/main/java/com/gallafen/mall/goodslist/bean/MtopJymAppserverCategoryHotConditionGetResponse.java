/*
 * Wraps the hot-condition API reply for the mtop SDK; getData overrides BaseOutDo's accessor so
 * callers receive the typed data that holds the HotConditionResult.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCategoryHotConditionGetResponse extends BaseOutDo {

    public MtopJymAppserverCategoryHotConditionGetResponseData data;

    public void setData(MtopJymAppserverCategoryHotConditionGetResponseData data) { this.data = data; }

    @Override
    public MtopJymAppserverCategoryHotConditionGetResponseData getData() {
        return this.data;
    }
}
