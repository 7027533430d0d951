package com.brivovia.base.swan.bean.databean;

/**
 * Report of what the user did with a push message (type), by job tag.
 */
public class MsgOpRequestDataBean {
    public long appKey;
    public long msgId;
    public int type;
    public String jobTag;

    public MsgOpRequestDataBean(long appKey, long msgId, int type, String jobTag) {
        this.appKey = appKey;
        this.msgId = msgId;
        this.type = type;
        this.jobTag = jobTag;
    }
}
