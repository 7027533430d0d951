/*
 * Response wrapper for the reply list call: getData returns SubCommentListData, which stays null
 * until setData is called.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 子评论响应
 */

public class MtopSubCommentResponse extends BaseOutDo {

    private SubCommentListData data;
    public void setData(SubCommentListData data) {
        this.data = data;
    }

    @Override
    public SubCommentListData getData() {
        return data;
    }

}
