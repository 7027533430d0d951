package com.brivovia.base.swan.bean.databean;

/**
 * Report of a push message that arrived, by channel and job tag.
 */
public class MsgArriveRequestDataBean {
    public long appKey;
    public long msgId;
    public int deliverChannel;
    public String jobTag;

    public MsgArriveRequestDataBean(long appKey, long msgId, int deliverChannel, String jobTag) {
        this.appKey = appKey;
        this.msgId = msgId;
        this.deliverChannel = deliverChannel;
        this.jobTag = jobTag;
    }
}
