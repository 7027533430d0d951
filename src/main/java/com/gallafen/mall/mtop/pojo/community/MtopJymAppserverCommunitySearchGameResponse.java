/*
 * Response wrapper for the game search. getData returns the payload typed as the search data
 * class, or null before setData runs.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunitySearchGameResponse extends BaseOutDo {
    private MtopJymAppserverCommunitySearchGameResponseData data;

    public void setData(MtopJymAppserverCommunitySearchGameResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCommunitySearchGameResponseData getData() {
        return this.data;
    }
}
