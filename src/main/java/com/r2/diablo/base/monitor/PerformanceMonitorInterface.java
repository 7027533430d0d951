package com.r2.diablo.base.monitor;

/**
 * Performance records of the Diablobase modules: component start-up, API calls, start-up tasks
 * and router hits (MonitorImpl commits them through AppMonitorUtil).
 */
public interface PerformanceMonitorInterface {

    void didComponentInitStart();

    void didComponentInitSuccess(String component);

    void didComponentInitWithDuration(boolean needCommitStartTime, long duration);

    void didComponentInitAtTime(String component, boolean result, long startTime, long endTime);

    void didComponentApiSuccess(String componentApi);

    void didComponentApiAtTime(String componentApi, boolean result, String errCode, long durationTime);

    void didComponentTaskLauncherWithDuration(String component, String taskName, long duration);

    void didRouterPageApi(String page, int result, String errorTips);

    void didRouterUriApi(String uri, int result, String errorTips);

    void didRouterClsApi(String clsName, int result, String errorTips);
}
