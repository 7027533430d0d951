package com.brivovia.base.swan.bean.databean;

/**
 * Report of a user alias removed from the device.
 */
public class UnBindRequestDataBean {
    public long appKey;
    public String utdid;
    public String alias;

    public UnBindRequestDataBean(long appKey, String utdid, String alias) {
        this.appKey = appKey;
        this.utdid = utdid;
        this.alias = alias;
    }
}
