/*
 * Request object for publishing a fandom comment. It has the same fields and flags as
 * SendCommentsRequest and differs only in API name; it needs both ecode and session.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

import java.util.HashMap;

public class SendCommentsFandomRequest implements INetDataObject {
	
    public String API_NAME = "mtop.taobao.iliad.fandom.comment.publish";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String accountId;
    public String topic;
    public String content;
    public HashMap<String,String> renders;
    public String commodityList;

}
