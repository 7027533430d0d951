/*
 * Response wrapper for the follow call. getData returns its payload with the narrowed type, or
 * null before setData is called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityUserFollowAddResponse extends BaseOutDo {
    private MtopJymAppserverCommunityUserFollowAddResponseData data;

    public void setData(MtopJymAppserverCommunityUserFollowAddResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCommunityUserFollowAddResponseData getData() {
        return this.data;
    }
}
