/* Stand-in for the live SDK (taolive, not served): the comment history request of a fan-group room; its fields are the request parameters. */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

public class FetchCommentFandomHistoryRequest implements INetDataObject {
    public String API_NAME = "mtop.taobao.iliad.fandom.comment.query.history";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public long limit;
    public String topic;
    public String paginationContext;
    public String order;

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPaginationContext(String paginationContext) {
        this.paginationContext = paginationContext;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
