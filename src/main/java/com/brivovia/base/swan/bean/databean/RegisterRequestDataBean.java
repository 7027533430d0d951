package com.brivovia.base.swan.bean.databean;

/**
 * Report of a device bound to the push channel.
 */
public class RegisterRequestDataBean {
    public long appKey;
    public String msgId;

    public RegisterRequestDataBean(long appKey, String msgId) {
        this.appKey = appKey;
        this.msgId = msgId;
    }
}
