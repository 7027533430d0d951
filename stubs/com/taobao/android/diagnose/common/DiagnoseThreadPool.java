/* Stand-in for the maker's diagnosis SDK (not served; its upload service is absent): the single background thread that
 * diagnosis work and event logging run on. */
package com.taobao.android.diagnose.common;

import android.os.Handler;
import android.os.HandlerThread;

public class DiagnoseThreadPool {
    private static final DiagnoseThreadPool INSTANCE = new DiagnoseThreadPool();
    private final Handler handler;

    private DiagnoseThreadPool() {
        HandlerThread thread = new HandlerThread("diagnose");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static DiagnoseThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public Handler getEventLogHandler() {
        return handler;
    }
}
