/* Stand-in for the maker's TLog remote-log SDK (not served): a structured event (type, page, data) written, on
 * the handler given, to android.util.Log since there is no log upload. */
package com.taobao.tao.log.logger;

import android.os.Handler;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventLogger {
    private final int eventType;
    private final Map<String, String> data = new LinkedHashMap<>();
    private String pageId;

    private EventLogger(int eventType) {
        this.eventType = eventType;
    }

    public static EventLogger builder(int eventType) {
        return new EventLogger(eventType);
    }

    public EventLogger setPageID(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public EventLogger setData(String key, String value) {
        data.put(key, value);
        return this;
    }

    public void log(Handler handler) {
        Runnable write = () -> Log.i("EventLogger", "type=" + eventType + " page=" + pageId + " data=" + data);
        if (handler != null) {
            handler.post(write);
        } else {
            write.run();
        }
    }
}
