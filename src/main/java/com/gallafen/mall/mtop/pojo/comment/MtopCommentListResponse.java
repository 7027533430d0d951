/*
 * Response wrapper for the comment list call: getData returns the CommentListData payload, which
 * is null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCommentListResponse extends BaseOutDo {

    private CommentListData data;
    public void setData(CommentListData data) {
        this.data = data;
    }

    @Override
    public CommentListData getData() {
        return data;
    }

}
