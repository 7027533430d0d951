/*
 * Response wrapper for the on-sale goods call. Because it implements
 * ProductCheckFragment.DataWrapper, it is usable as the same type as the favorites response.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.ui.publish.graphics.ProductCheckFragment;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityGoodsOnsoldGetResponse extends BaseOutDo implements ProductCheckFragment.DataWrapper {
    private MtopJymAppserverCommunityGoodsOnsoldGetResponseData data;

    public void setData(MtopJymAppserverCommunityGoodsOnsoldGetResponseData data) {
        this.data = data;
    }

    /**
     * Returns null until setData is called.
     */
    @Override
    public MtopJymAppserverCommunityGoodsOnsoldGetResponseData getData() {
        return this.data;
    }
}
