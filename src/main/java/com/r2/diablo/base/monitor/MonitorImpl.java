/*
 * Implements both monitor interfaces by forwarding each callback to a matching AppMonitorUtil
 * commit method. Each forward happens only when the instance is enabled and the key arguments are
 * non-null. didComponentInitStart stores the app start time, which didComponentInitAtTime later
 * subtracts from its timestamps, so it must run first or the times go out absolute. Error
 * callbacks fold the message and the code into one "message=...\ncode=..." string.
 */
package com.r2.diablo.base.monitor;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;

public class MonitorImpl implements PerformanceMonitorInterface, ErrorMonitorInterface {

    public boolean needCommitStartTime = true;

    public long appStartTime = 0;

    public long initTime = 0;

    public boolean isInit = false;

    public MonitorImpl() {
        enabled = true;
    }

    /**
     * Field initializers run before the constructor body, so this false is overwritten with true
     * for every instance built through the constructor.
     */
    public boolean enabled = false;

    public boolean isEnabled(){
        return enabled;
    }

    @Override
    public void didComponentInitStart() {
        appStartTime = DiablobaseApp.getInstance().getOptions().getInitStartTime();
    }

    @Override
    public void didComponentInitSuccess(@NonNull String component) {
        if (isEnabled() && component != null) {
            AppMonitorUtil.commitComponentInitSuccess(component,null);
        }
    }

    @Override
    public void didOccurComponentInitError(@NonNull String component, String errorCode, String errorMsg) {
        if (isEnabled() && component != null && errorMsg!=null) {
            // Reports with a null errorMsg are skipped. For example, code "E1" with message
            // "timeout" is sent as "message=timeout\ncode=E1".
            AppMonitorUtil.commitComponentInitError(component, errorCode, String.format("message=%s\ncode=%s", errorMsg, errorCode), null);
        }
    }

    @Override
    public void didComponentInitWithDuration(boolean needCommitStartTime, long duration) {
        if (!isEnabled()) { return; }
        // Sent under the fixed name "ComponentInit" with the flag in the slot
        // didComponentInitAtTime uses for the result, 0 as start and the duration as end.
        AppMonitorUtil.commitComponentInitMonitor("ComponentInit", needCommitStartTime, 0L, duration);
    }

    @Override
    public void didComponentApiSuccess(@NonNull String componentApi) {
        if (isEnabled() && componentApi != null) {
            AppMonitorUtil.commitComponentApiSuccess(componentApi);
        }
    }

    @Override
    public void didOccurComponentApiError(@NonNull String componentApi, String errorCode, String errorMsg) {
        // Here errorCode must be non-null while errorMsg may be null; String.format then writes it
        // as "null".
        if (isEnabled() && componentApi != null && errorCode!=null) {
            AppMonitorUtil.commitComponentApiError(errorCode, String.format("message=%s\ncode=%s", errorMsg, errorCode), componentApi);
        }
    }

    @Override
    public void didComponentApiAtTime(@NonNull String componentApi, boolean result, String errCode, long durationTime) {
        if (isEnabled() && componentApi != null) {
            // String.valueOf turns a null errCode into the text "null" instead of failing.
            AppMonitorUtil.commitComponentApiMonitor(componentApi, result, String.valueOf(errCode), durationTime);
        }
    }

    @Override
    public void didOccurComponentError(@NonNull String componentApi, String errCode, String errorMsg, String msg) {
        // componentApi is not checked here; only msg and errCode must be non-null.
        if (isEnabled() && msg != null && errCode !=null) {
            AppMonitorUtil.commitComponentError(componentApi, errCode, String.format("message=%s\ncode=%s", errorMsg, errCode), msg);
        }
    }

    @Override
    public void didComponentTaskLauncherWithDuration(String component, String taskName, long duration) {
        if (isEnabled() && component != null) {
            AppMonitorUtil.commitComponentLaunchMonitor(component, taskName, duration);
        }
    }

    @Override
    public void didRouterPageApi(String page, int result, String errorTips) {
        if (isEnabled() && page != null) {
            // The int result is sent as its decimal text, so 0 becomes "0".
            AppMonitorUtil.commitPageRouter(page, String.valueOf(result), errorTips);
        }
    }

    @Override
    public void didRouterUriApi(String uri, int result, String errorTips) {
        if (isEnabled() && uri != null) {
            AppMonitorUtil.commitUriRouter(uri, String.valueOf(result), errorTips);
        }
    }

    @Override
    public void didRouterClsApi(String clsName, int result, String errorTips) {
        if (isEnabled() && clsName != null) {
            AppMonitorUtil.commitTargetRouter(clsName, String.valueOf(result), errorTips);
        }
    }

    @Override
    public void didComponentInitAtTime(String component, boolean result, long startTime, long endTime) {
        if (isEnabled() && component != null) {
            // times are reported relative to the app start time
            long relativeStartTime = startTime - appStartTime;
            // With the app start at 1000 ms and a component running from 1200 to 1500, the values
            // sent are 200 and 500. If didComponentInitStart never ran, appStartTime is 0 and the
            // raw times pass through unchanged.
            long relativeEndTime = endTime - appStartTime;
            AppMonitorUtil.commitComponentInitMonitor(component, result, relativeStartTime, relativeEndTime);
        }
    }
}
