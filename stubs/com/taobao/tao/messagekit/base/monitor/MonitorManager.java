/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the
 * arrival monitor's clock, keys and records; nothing is reported. */
package com.taobao.tao.messagekit.base.monitor;

public class MonitorManager {
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static String generateKey(String id, String topic) {
        return id + "|" + topic;
    }

    public static class Record {
        public final String key;
        public final int code;

        public Record(String key, int code, int dataType, int type, String appKey, long startTime, long receivedTime) {
            this.key = key;
            this.code = code;
        }
    }
}
