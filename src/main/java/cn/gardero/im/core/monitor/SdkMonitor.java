/*
 * Records SDK lifecycle and session events as business log entries through IMBizLogBuilder, with
 * one event name per call taken from Action. Init and plain login success take a start time from
 * the caller and subtract it from SystemClock.elapsedRealtime(). Login, token login and logout
 * each have a start method that logs the wall-clock start, stores it in startTimeMap under a fresh
 * index and returns that index. The matching completion method takes the index back, removes the
 * entry and reports the elapsed wall-clock time as cost_time. Launch, plain login failure and
 * logout failure log without any timing.
 */
package cn.gardero.im.core.monitor;

import android.os.SystemClock;

import cn.gardero.im.common.stat.IMBizLogBuilder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SdkMonitor {

    /**
     * Source of the keys for startTimeMap; getAndIncrement hands each start call a distinct value
     * even when start methods run on several threads.
     */
    public static final AtomicLong INDEX = new AtomicLong(0);
    /**
     * Pending start times in System.currentTimeMillis() milliseconds, keyed by the index a start
     * method returned; an entry stays until a completion method that is given that index removes
     * it.
     */
    public static final ConcurrentHashMap<Long, Long> startTimeMap = new ConcurrentHashMap<>();

    /**
     * startTimestamp must be a SystemClock.elapsedRealtime() reading for cost_time to be a
     * duration; e.g. 5000 taken when init began and a call at 5420 logs 420.
     */
    public static void sdkInitSuccess(long startTimestamp) {
        IMBizLogBuilder.make(Action.ACTION_INIT_SUCCESS)
            .put("cost_time", SystemClock.elapsedRealtime() - startTimestamp)
            .commit();
    }

    public static void sdkInitFail(long startTimestamp) {
        IMBizLogBuilder.make(Action.ACTION_INIT_FAIL)
            .put("cost_time", SystemClock.elapsedRealtime() - startTimestamp)
            .commit();
    }

    public static void sdkLaunch() {
        IMBizLogBuilder.make(Action.ACTION_LAUNCH).commit();
    }

    /**
     * Logs the start with the uid as k1 and the current wall-clock time as k2, then stores that
     * same time so sdkLoginSuccessFirst or sdkLoginFailFirst can measure against it; e.g. the
     * first start call of the process gets index 0 and leaves INDEX at 1.
     */
    public static long sdkLoginStart(String uid) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_LOGIN_START)
            .put("k1", uid)
            .put("k2", now)
            .commit();

        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, now);

        return index;
    }

    /**
     * Unlike sdkLoginSuccessFirst, the duration here comes from a caller-supplied
     * elapsedRealtime() start, and startTimeMap is not read.
     */
    public static void sdkLoginSuccess(String uid, long startTimestamp) {
        IMBizLogBuilder.make(Action.ACTION_LOGIN_SUCCESS)
            .put("k1", uid)
            .put("cost_time", SystemClock.elapsedRealtime() - startTimestamp)
            .commit();
    }

    public static void sdkLoginSuccessFirst(String uid, long index) {
        // Removing the entry means an index is reported once; an unknown or already used index
        // falls back to the current time, so cost_time comes out as 0 or close to it. E.g. a start
        // stored at 1000 and this call at 1350 gives 350.
        Long startT = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startT;

        // Same event name as sdkLoginSuccess, distinguished in the log by the extra k3 value of 1.
        IMBizLogBuilder.make(Action.ACTION_LOGIN_SUCCESS)
            .put("k1", uid)
            .put("cost_time", costTime)
            .put("k3", 1)
            .commit();
    }

    /**
     * Takes no index, so it reports no cost_time and leaves startTimeMap untouched.
     */
    public static void sdkLoginFail(String uid, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_LOGIN_FAIL)
            .put("k1", uid)
            .put("code", code)
            .put("message", message)
            .commit();
    }

    public static void sdkLoginFailFirst(String uid, int code, String message, long index) {
        // Same lookup as sdkLoginSuccessFirst: the entry is consumed, and a missing index yields a
        // cost near 0.
        Long startT = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startT;

        IMBizLogBuilder.make(Action.ACTION_LOGIN_FAIL)
            .put("k1", uid)
            .put("cost_time", costTime)
            .put("code", code)
            .put("message", message)
            .put("k3", 1)
            .commit();
    }

    /**
     * Token-login counterpart of sdkLoginStart, drawing from the same INDEX counter, so indexes
     * are unique across login, token login and logout starts.
     */
    public static long sdkLoginTokenStart(String uid) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_LOGIN_TOKEN_START)
            .put("k1", uid)
            .put("k2", now)
            .commit();

        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, now);

        return index;
    }

    public static void sdkLoginTokenSuccess(String uid, long index) {
        // Consumes the index returned by sdkLoginTokenStart, so the same index cannot be timed
        // twice.
        Long startT = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startT;

        IMBizLogBuilder.make(Action.ACTION_LOGIN_TOKEN_SUCCESS)
            .put("k1", uid)
            .put("cost_time", costTime)
            .put("k3", 1)
            .commit();
    }

    public static void sdkLoginTokenFail(String uid, int code, String message, long index) {
        Long startT = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startT;

        IMBizLogBuilder.make(Action.ACTION_LOGIN_TOKEN_FAIL)
            .put("k1", uid)
            .put("cost_time", costTime)
            .put("code", code)
            .put("message", message)
            .put("k3", 1)
            .commit();
    }

    /**
     * Stores the start for sdkLogoutSuccess; sdkLogoutFail takes no index and never reads it.
     */
    public static long sdkLogoutStart(String uid) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_LOGOUT_START)
            .put("k1", uid)
            .put("k2", now)
            .commit();

        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, now);

        return index;
    }

    public static void sdkLogoutSuccess(String uid, long index) {
        Long startT = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startT;

        IMBizLogBuilder.make(Action.ACTION_LOGOUT_SUCCESS)
            .put("k1", uid)
            .put("cost_time", costTime)
            .commit();
    }

    public static void sdkLogoutFail(String uid, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_LOGOUT_FAIL)
            .put("k1", uid)
            .put("code", code)
            .put("message", message)
            .commit();
    }

    /**
     * Event names handed to IMBizLogBuilder.make; every public method of the class uses exactly
     * one of them.
     */
    public interface Action {
        String ACTION_LAUNCH = "action_launch";
        String ACTION_INIT_SUCCESS = "action_init_success";
        String ACTION_INIT_FAIL = "action_init_fail";
        String ACTION_LOGIN_START = "action_login_start";
        String ACTION_LOGIN_SUCCESS = "action_login_success";
        String ACTION_LOGIN_FAIL = "action_login_fail";
        String ACTION_LOGIN_TOKEN_START = "action_login_token_start";
        String ACTION_LOGIN_TOKEN_SUCCESS = "action_login_token_success";
        String ACTION_LOGIN_TOKEN_FAIL = "action_login_token_fail";
        String ACTION_LOGOUT_START = "action_logout_start";
        String ACTION_LOGOUT_SUCCESS = "action_logout_success";
        String ACTION_LOGOUT_FAIL = "action_logout_fail";
    }
}
