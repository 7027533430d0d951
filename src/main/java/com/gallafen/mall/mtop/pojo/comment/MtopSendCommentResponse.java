/*
 * Response wrapper whose overridden getData returns a SendCommentResult, null until setData
 * supplies one.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 评论响应
 */

public class MtopSendCommentResponse extends BaseOutDo {

    private SendCommentResult data;

    public void setData(SendCommentResult data) {
        this.data = data;
    }

    @Override
    public SendCommentResult getData() {
        return data;
    }

}
