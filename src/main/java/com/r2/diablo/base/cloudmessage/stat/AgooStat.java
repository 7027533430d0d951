/*
 * Reports push-service events to the IMessageStat set by init, as named actions such as
 * registration, errors, unregistration, incoming messages and app or user binding, some with
 * parameters under short keys like "k1" and "k5". Callers use the shared instance from
 * getInstance, and init must run before any stat method because each one calls messageStat
 * directly.
 */
package com.r2.diablo.base.cloudmessage.stat;

import java.util.HashMap;
import java.util.Map;

public class AgooStat {

    public static AgooStat sInstance;

    public IMessageStat messageStat;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static AgooStat getInstance() {
        if (sInstance == null) {
            synchronized (AgooStat.class) {
                if (sInstance == null) {
                    sInstance = new AgooStat();
                }
            }
        }
        return sInstance;
    }

    public void init(IMessageStat messageStat) {
        this.messageStat = messageStat;
    }

    public void statServiceRegistered(String userId) {
        messageStat.statAction("agoo_service_registered");
    }

    public void statServiceError(String errorMsg) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("k1", errorMsg);
        messageStat.statAction("agoo_service_error", paramsMap);
    }

    public void statServiceUnregistered(String errorMsg) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("k1", errorMsg);
        messageStat.statAction("agoo_service_unregistered", paramsMap);
    }

    public void statServiceMessage(Map<String, String> paramsMap) {
        messageStat.statAction("agoo_service_message", paramsMap);
    }

    /**
     * Writes errorMsg into the caller's map under "k5", so the caller's map is changed and must
     * accept puts.
     */
    public void statServiceMessageException(Map<String, String> paramsMap, String errorMsg) {
        paramsMap.put("k5", errorMsg);
        messageStat.statAction("agoo_service_message_exception", paramsMap);
    }

    public void statBindApp() {
        messageStat.statAction("agoo_bind_app");
    }

    public void statBindAppResult(int code) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Parameters are string-to-string, so the code is sent as text, e.g. 200 becomes "200".
        paramsMap.put("k1", String.valueOf(code));
        messageStat.statAction("agoo_bind_app_result", paramsMap);
    }

    public void statBindUser() {
        messageStat.statAction("agoo_bind_user");
    }
}
