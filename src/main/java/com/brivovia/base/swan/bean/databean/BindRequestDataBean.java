package com.brivovia.base.swan.bean.databean;

/**
 * Report of a user alias bound to the device.
 */
public class BindRequestDataBean {
    public long appKey;
    public String utdid;
    public String alias;

    public BindRequestDataBean(long appKey, String utdid, String alias) {
        this.appKey = appKey;
        this.utdid = utdid;
        this.alias = alias;
    }
}
