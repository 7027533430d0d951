package com.gallafen.mall.push.bean;

/**
 * An unread message as the push server lists it: id, kind and the time it lapses.
 */
public class AgooMessageDto {
    private String msgId;
    private int msgType;
    private int timeout;

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getTimeout() {
        return timeout;
    }
}
