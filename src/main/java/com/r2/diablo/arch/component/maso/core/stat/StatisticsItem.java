/*
 * A plain mutable holder filled for each request. StatisticsReporter sends only some of its
 * fields. appInfo, the start times, createCost, firstCreateCost, createCallDuration and
 * pageDuration are not among them.
 */
package com.r2.diablo.arch.component.maso.core.stat;

/** The figures of one gateway request (times in ms, sizes in bytes). */
public class StatisticsItem {
    public String apiName;
    public String baseUrl;
    public String appInfo;
    public String networkInfo;
    public String traceId;
    public String message;
    public boolean success;
    public boolean cacheHit;
    public int failType;
    public int httpCode;
    public int stateCode;
    public int gateWayIndex;
    public long requestSize;
    public long responseSize;
    public long startTime;
    public long startTimeMillis;
    public long startElapsedRealtime;
    public long createCost;
    public long firstCreateCost;
    public long createCallDuration;
    public long requestDuration;
    public long pageDuration;
}
