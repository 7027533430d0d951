package com.r2.diablo.arch.library.base.taskexecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pools TaskExecutor runs background work on.
 */
public class ThreadPoolFactory {
    private static ExecutorService sGlobalThreadPool;

    /** One cached pool shared by the whole process. */
    public static synchronized ExecutorService getGlobalThreadPool() {
        if (sGlobalThreadPool == null) {
            sGlobalThreadPool = Executors.newCachedThreadPool();
        }
        return sGlobalThreadPool;
    }

    public static ExecutorService newSingleThreadPoolExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
