/*
 * Response wrapper for the full label list, with the same payload shape as the per-game response.
 * getData returns null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityLabelListResponse extends BaseOutDo {
    private MtopJymAppserverCommunityLabelListResponseData data;

    public void setData(MtopJymAppserverCommunityLabelListResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCommunityLabelListResponseData getData() {
        return this.data;
    }
}
