/*
 * Response wrapper for the switches call. getData returns the payload as the switches data class,
 * or null before setData stores one.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunitySwitchesGetResponse extends BaseOutDo {
    private MtopJymAppserverCommunitySwitchesGetResponseData data;

    public void setData(MtopJymAppserverCommunitySwitchesGetResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCommunitySwitchesGetResponseData getData() {
        return this.data;
    }
}
