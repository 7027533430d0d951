/*
 * Request object for publishing a regular comment, either plain or with products. It requires
 * ecode and session, unlike FetchCommentRequest, which needs neither.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

import java.util.HashMap;

public class SendCommentsRequest implements INetDataObject {
	
    public String API_NAME = "mtop.taobao.iliad.comment.publish";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    
    public String accountId;
    public String topic;
    public String content;
    public HashMap<String,String> renders;
    public String commodityList;
    
}
