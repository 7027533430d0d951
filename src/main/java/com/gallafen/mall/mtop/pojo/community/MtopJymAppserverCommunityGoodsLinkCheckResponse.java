/*
 * Response wrapper that holds the link-check payload. Unlike the goods list responses, it does not
 * implement ProductCheckFragment.DataWrapper.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityGoodsLinkCheckResponse extends BaseOutDo {
    private MtopJymAppserverCommunityGoodsLinkCheckResponseData data;

    public void setData(MtopJymAppserverCommunityGoodsLinkCheckResponseData data) {
        this.data = data;
    }

    /**
     * Returns null until setData runs.
     */
    @Override
    public MtopJymAppserverCommunityGoodsLinkCheckResponseData getData() {
        return this.data;
    }
}
