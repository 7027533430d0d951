/*
 * Response wrapper returned for all three comment-publishing calls; getData narrows the payload
 * type to SendComments so listeners can read the result directly.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;
import com.taobao.taolive.sdk.model.common.SendComments;

/**
 *
 * DO class for send comments response.
 */
public class SendCommentsResponse extends NetBaseOutDo {
    
    public SendComments data;

    @Override
    public SendComments getData() {
        return data;
    }

    public void setData(SendComments data) {
        this.data = data;
    }

}
