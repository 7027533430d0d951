/*
 * Response wrapper for the fandom comment history query; its getData override narrows the return
 * type to FetchCommentHistoryResponseData.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;

public class FetchCommentHistoryResponse extends NetBaseOutDo{
    public FetchCommentHistoryResponseData data;

    @Override
    public FetchCommentHistoryResponseData getData() {
        return data;
    }

    public void setData(FetchCommentHistoryResponseData data) {
        this.data = data;
    }
}
