package com.r2.diablo.arch.component.networkbase.stat;

/** One network call as the traffic record keeps it. */
public class StatEvent {
    public String api;
    public String step;
    /** 1: an mtop call. */
    public int category;
    public String networkType;
    public String networkSubType;
    public boolean success;
    public long duration;
    public String errorCode;
    public String errorMessage;
    /** 2: an error. */
    public int level;
}
