/*
 * Logs start, success and failure events for message-list fetches through IMBizLogBuilder and
 * measures how long each fetch took. messageListFetchStart takes a request id from a shared
 * counter, logs it and records the start time under that id. The matching success or fail call
 * with the same id removes the entry and logs the elapsed milliseconds as cost_time, with the id
 * under k3 in all three events so they can be correlated. All state is static and shared by every
 * caller through concurrent structures.
 */
package cn.gardero.im.export.runtime.monitor;

import cn.gardero.im.common.stat.IMBizLogBuilder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MessageRuntimeMonitor {
    public static final String MODULE_MESSAGE = "message";
    /**
     * Entries whose id never reaches a success or fail call stay in this map.
     */
    public static final ConcurrentHashMap<Long, Long> startTimeMap = new ConcurrentHashMap<>();
    public static final AtomicLong INDEX = new AtomicLong(0);

    public static long messageListFetchStart(int type, int from, int count, String remoteId) {
        // getAndIncrement yields 0, 1, 2 and so on, distinct even across threads.
        long reqId = INDEX.getAndIncrement();
        IMBizLogBuilder.make(Action.ACTION_MESSAGE_LIST_FETCH_START)
                .put("module", MODULE_MESSAGE)
                .put("k2", type)
                .put("k3", reqId)
                .put("k4", from)
                .put("k5", count)
                .put("k6", remoteId)
                .commit();
        // The start time is taken after the start event is committed, so cost_time excludes the
        // time spent logging that event.
        long now = System.currentTimeMillis();
        startTimeMap.put(reqId, now);
        return reqId;
    }

    public static void messageListFetchSuccess(int code, long reqId, int size) {
        long cost = 0;
        if (startTimeMap.containsKey(reqId)) {
            cost = System.currentTimeMillis() - startTimeMap.remove(reqId);
        } else {
            // An id with no recorded start logs a cost computed from two back-to-back clock reads
            // instead of failing.
            cost = System.currentTimeMillis() - System.currentTimeMillis();
        }
        IMBizLogBuilder.make(Action.ACTION_MESSAGE_LIST_FETCH_SUCCESS)
                .put("module", MODULE_MESSAGE)
                .put("cost_time", cost)
                .put("k1", size)
                .put("k2", code)
                .put("k3", reqId)
                .commit();
    }

    /**
     * Logs the error code and message from the failed fetch alongside the measured cost.
     */
    public static void messageListFetchFail(int code, long reqId, int errCode, String message) {
        long cost = 0;
        if (startTimeMap.containsKey(reqId)) {
            cost = System.currentTimeMillis() - startTimeMap.remove(reqId);
        } else {
            cost = System.currentTimeMillis() - System.currentTimeMillis();
        }
        IMBizLogBuilder.make(Action.ACTION_MESSAGE_LIST_FETCH_FAIL)
                .put("module", MODULE_MESSAGE)
                .put("cost_time", cost)
                .put("code", errCode)
                .put("message", message)
                .put("k3", reqId)
                .commit();
    }

    /**
     * Action names used as event keys for the three log entries.
     */
    public interface Action {
        String ACTION_MESSAGE_LIST_FETCH_START = "action_message_list_fetch_start";
        String ACTION_MESSAGE_LIST_FETCH_SUCCESS = "action_message_list_fetch_success";
        String ACTION_MESSAGE_LIST_FETCH_FAIL = "action_message_list_fetch_fail";
    }
}
