/*
 * Response wrapper holding the per-game label payload, and getData returns null until setData
 * stores one.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityLabelListByGameResponse extends BaseOutDo {
    private MtopJymAppserverCommunityLabelListByGameResponseData data;

    public void setData(MtopJymAppserverCommunityLabelListByGameResponseData data) {
        this.data = data;
    }

    /**
     * Narrows the inherited getData return type to the label payload class.
     */
    @Override
    public MtopJymAppserverCommunityLabelListByGameResponseData getData() {
        return this.data;
    }
}
