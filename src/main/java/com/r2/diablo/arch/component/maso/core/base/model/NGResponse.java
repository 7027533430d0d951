package com.r2.diablo.arch.component.maso.core.base.model;

/** A gateway answer: HTTP-level code and message, the gateway state and the data. */
public class NGResponse<T> {
    public String id;
    public int code;
    public String message;
    public NGState state = new NGState();
    public T data;
    /** Set when the answer came from the cache rather than the network. */
    public transient boolean isCached;
    /** The gateway that answered, and whether it was a backup one. */
    public transient String gateWay;
    public transient boolean isBackupGateWay;
}
