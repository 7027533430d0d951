package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

/**
 * For fetching comments.
 *
 */
public class FetchCommentRequest implements INetDataObject {

    /**
     * Constructor.
     */
    public FetchCommentRequest() {

    }

    /**
     * API name
     */
    public String API_NAME = "mtop.taobao.iliad.comment.query.latest";
    /**
     * Version
     */
    public String VERSION = "1.0";
    /**
     * NEED_ECODE
     */
    public boolean NEED_ECODE = false;
    /**
     * NEED_SESSION
     */
    public boolean NEED_SESSION = false;

    /**
     * The tab defines what kind of comments will be obtained.
     */
    public long tab = 1;

    /**
     * Stays 0 unless FetchCommentBusiness finds video info on the engine's live data model, in
     * which case it copies newRoomType from that video info. Unlike the other fields, no default
     * is set here.
     */
    public long neoRoomType;
    /**
     * The number of comments need to be obtained each time.
     */
    public long limit = 20;

    /**
     * The ID of the live video.
     */
    public String topic = null;

    /**
     * The ID of the anchor.
     */
    public String anchorSideKey = null;

    /**
     * Pagination context for the comment history, default is null, it
     * means obtain the latest comments.
     */
    public String paginationContext = null;

    
    /**
     * 排序方式 desc:最新的评论将先获取到，asc:最早的评论先获取到
     */
    public String order = "asc";

}
