package com.brivovia.base.swan.bean.databean;

/**
 * Report of a device unbound from the push channel.
 */
public class DisregisterRequestDataBean {
    public long appKey;
    public String alias;

    public DisregisterRequestDataBean(long appKey, String alias) {
        this.appKey = appKey;
        this.alias = alias;
    }
}
