/*
 * Routes Runnables to the main looper or to one of three dedicated HandlerThreads, chosen by an
 * integer id. Each worker thread is owned by a private Handler subclass whose static initializer
 * starts it when that nested class is first used. Tasks posted to the WA thread are wrapped so the
 * shared volatile start time is set before each run and cleared after it. This lets
 * getWaConsumeTime report, from any thread, how long the current WA task has been running.
 */
package com.wa.base.wa.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

public class WaThreadHelper {
    /**
     * Ids accepted by post; any other value is only logged.
     */
    public static final int THREAD_MAIN = 1;
    public static final int THREAD_BACKGROUND = 2;
    public static final int THREAD_WA = 3;
    public static final int THREAD_DATABASE = 4;
    private static Handler gMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero means no WA task is running; it is volatile because getWaConsumeTime reads it from
     * other threads.
     */
    private static volatile long gWaStartTime = 0;

    public static void post(int threadId, Runnable r) {
        if (threadId == THREAD_MAIN) {
            gMainHandler.post(r);
        } else if (threadId == THREAD_BACKGROUND) {
            WaBackgroundHandlerEx.getInstance().post(r);
        } else if (threadId == THREAD_WA) {
            // The wrapper runs on the WA thread, so between tasks the start time reads back as 0.
            WaHandlerEx.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Track when the current task started so getWaConsumeTime() can report its duration
                    gWaStartTime = System.currentTimeMillis();
                    r.run();
                    gWaStartTime = 0;
                }
            });
        } else if (threadId == THREAD_DATABASE) {
            WaDatabaseHandlerEx.getInstance().post(r);
        } else {
            // The Runnable is dropped here; the Throwable only puts the caller's stack into the
            // log.
            Log.e("gzm_wa_" + WaThreadHelper.class.getSimpleName(),"",new Throwable());
        }
    }


    private static class WaBackgroundHandlerEx extends Handler {

        private static HandlerThread sHandlerThread = null;
        private static WaHandlerEx sHandler = null;

        static {
            // Runs once per process, so the thread exists before getInstance can return.
            initHandlerThread();
        }

        public static Handler getInstance() {
            return sHandler;
        }

        static void initHandlerThread() {
            sHandlerThread = null;
            sHandler = null;
            sHandlerThread = new HandlerThread("WaBackgroundHandlerThread",
                    Process.THREAD_PRIORITY_BACKGROUND);

            // The thread must be started before getLooper, which waits for the new thread to
            // prepare its looper.
            sHandlerThread.start();
            sHandler = new WaHandlerEx(sHandlerThread.getLooper());
        }

        public WaBackgroundHandlerEx(Looper looper) {
            super(looper);
        }

        @Override
        public String toString() {
            return "WaBackgroundHandlerEx{" + super.toString() + "}";
        }
    }

    private static class WaHandlerEx extends Handler {
        private static HandlerThread sHandlerThread = null;
        private static WaHandlerEx sHandler = null;

        static {
            initHandlerThread();
        }

        public static Handler getInstance() {
            return sHandler;
        }

        static void initHandlerThread() {
            sHandlerThread = null;
            sHandler = null;
            // Thread for THREAD_WA tasks; its looper is also what getWaLooper returns.
            sHandlerThread = new HandlerThread("WaHandlerThread", 11);

            sHandlerThread.start();
            sHandler = new WaHandlerEx(sHandlerThread.getLooper());
        }

        public WaHandlerEx(Looper looper) {
            super(looper);
        }

        @Override
        public String toString() {
            return "WaHandlerEx{" + super.toString() + "}";
        }
    }

    private static class WaDatabaseHandlerEx extends Handler {
        private static HandlerThread sHandlerThread = null;
        private static WaDatabaseHandlerEx sHandler = null;

        static {
            initHandlerThread();
        }

        public static Handler getInstance() {
            return sHandler;
        }

        static void initHandlerThread() {
            sHandlerThread = null;
            sHandler = null;
            sHandlerThread = new HandlerThread("WaDatabaseHandlerEx", Process.THREAD_PRIORITY_DEFAULT);

            sHandlerThread.start();
            // Database tasks get their own default-priority thread, so they queue separately from
            // the other two worker threads.
            sHandler = new WaDatabaseHandlerEx(sHandlerThread.getLooper());
        }

        public WaDatabaseHandlerEx(Looper looper) {
            super(looper);
        }

        @Override
        public String toString() {
            return "WaDatabaseHandlerEx{" + super.toString() + "}";
        }
    }

    /**
     * Calling this may trigger the WA thread's startup if nothing has used it yet.
     */
    public static Looper getWaLooper() {
        Handler handler = WaHandlerEx.getInstance();
        return handler.getLooper();
    }

    public static long getWaConsumeTime() {
        // Read the field once so the check and the subtraction see the same value even if the task
        // ends meanwhile; a start of 1000 read at 1250 gives 250.
        long startTime = gWaStartTime;
        if (startTime != 0) {
            return System.currentTimeMillis() - startTime;
        } else {
            return 0;
        }
    }
}
