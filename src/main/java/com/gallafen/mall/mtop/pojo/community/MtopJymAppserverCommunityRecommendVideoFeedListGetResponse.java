/*
 * Response wrapper for the video feed call. It holds one payload object, which stays null until
 * setData is called, and getData returns it with the narrowed payload type.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityRecommendVideoFeedListGetResponse extends BaseOutDo {
    private MtopJymAppserverCommunityRecommendVideoFeedListGetResponseData data;

    public void setData(MtopJymAppserverCommunityRecommendVideoFeedListGetResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCommunityRecommendVideoFeedListGetResponseData getData() {
        return this.data;
    }
}
