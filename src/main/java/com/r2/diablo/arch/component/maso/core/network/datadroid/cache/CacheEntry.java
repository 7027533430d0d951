package com.r2.diablo.arch.component.maso.core.network.datadroid.cache;

/** A cached answer: its text, when it expires (seconds since 1970) and where it was found (0 memory, 1 database). */
public class CacheEntry {
    public String value;
    public long expireTime;
    public int type;

    public CacheEntry(String value, long expireTime, int type) {
        this.value = value;
        this.expireTime = expireTime;
        this.type = type;
    }
}
