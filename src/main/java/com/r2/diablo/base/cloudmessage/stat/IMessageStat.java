package com.r2.diablo.base.cloudmessage.stat;

import java.util.Map;

/** Where the push service's events are counted (AgooStat hands each event on to it). */
public interface IMessageStat {

    void statAction(String action);

    void statAction(String action, Map<String, String> params);

    /** A failed step of the push service (module, point, error code and message) raised as an alarm. */
    void statTraceExpAlarm(String module, String point, String errorCode, String errorMessage);
}
