/*
 * Response wrapper for the publish call: getData is typed to SendCommentResult, the same payload
 * type that MtopSendCommentResponse uses.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityCommentPublishResponse extends BaseOutDo {

    private SendCommentResult data;

    public void setData(SendCommentResult data) {
        this.data = data;
    }

    @Override
    public SendCommentResult getData() {
        return data;
    }

}
