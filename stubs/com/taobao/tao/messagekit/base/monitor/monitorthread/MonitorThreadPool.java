/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the
 * arrival and error monitor; with no monitoring service nothing is recorded or reported. */
package com.taobao.tao.messagekit.base.monitor.monitorthread;

import com.taobao.tao.messagekit.base.monitor.MonitorManager;

import java.util.List;

public class MonitorThreadPool {
    public static final long MONITOR_TRANSFER_STATIC_START_TIME = -1L;
    private static final MonitorThreadPool INSTANCE = new MonitorThreadPool();

    public static MonitorThreadPool getInstance() {
        return INSTANCE;
    }

    public static void reportError(String id, int dataType, int code, String appKey, long time) {
    }

    public static void startArrivalMonitor(String id, int dataType, int timeout, String appKey, int type, long timestamp, long beginTime) {
    }

    public static void monitorMessages(List<?> messages, int timeout, int type, long time) {
    }

    public static void monitorMessage(Object message, int timeout) {
    }

    public void addRecords(int code, long time, List<MonitorManager.Record> records) {
    }
}
