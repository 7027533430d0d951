/*
 * Request object for a regular like: how many likes to add and to which room, sent with ecode and
 * session required.
 */
package com.taobao.taolive.sdk.business.interact.favor;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

/**
 * 点赞请求
 */
public class FavorRequest implements INetDataObject {
    public String API_NAME = "mtop.taobao.iliad.recommend.publish";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    
    // 点赞数量
    public long count = 0;
    // 点赞直播间
    public String topic = null;

}
