/*
 * Response wrapper for the comment-link switch. It holds a single payload whose boolean result
 * carries the switch value, and getData returns null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunitySwitchesGetCommentLinkSwitchResponse extends BaseOutDo {
    private MtopJymAppserverCommunitySwitchesGetCommentLinkSwitchResponseData data;

    public void setData(MtopJymAppserverCommunitySwitchesGetCommentLinkSwitchResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCommunitySwitchesGetCommentLinkSwitchResponseData getData() {
        return this.data;
    }
}
