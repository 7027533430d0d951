package com.r2.diablo.base.monitor;

/**
 * Error records of the Diablobase modules (MonitorImpl commits them through AppMonitorUtil).
 */
public interface ErrorMonitorInterface {

    void didOccurComponentInitError(String component, String errorCode, String errorMsg);

    void didOccurComponentApiError(String componentApi, String errorCode, String errorMsg);

    void didOccurComponentError(String componentApi, String errCode, String errorMsg, String msg);
}
