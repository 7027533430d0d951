/*
 * Hands out the SDK's executors and keeps them in static fields. Each executor is made on first
 * use while the class lock is held. A three-thread default pool is used only while the MagaManager
 * config gives no pool of its own. Requests run on a four-thread pool, and callbacks are spread by
 * tag over single-thread executors.
 */
package com.r2.diablo.arch.component.maso.core.util;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: a default pool (the config's pool when the app gives one), a request pool,
 * and single-thread callback executors; the callbacks of one call always go to the same one, so
 * they keep their order.
 */
public class MagaSDKThreadPoolExecutorFactory {
    /**
     * The number of single-thread callback executors, and so the modulus that maps a tag to an
     * executor.
     */
    private static final int CALLBACK_EXECUTORS = 2;
    private static ThreadPoolExecutor defaultExecutor;
    private static ThreadPoolExecutor requestExecutor;
    private static ExecutorService[] callbackExecutors;

    private static ThreadPoolExecutor newPool(int size) {
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads. Because core threads may time out, idle threads end
        // after 30 seconds and the pool can shrink to zero.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static synchronized ThreadPoolExecutor getDefaultThreadPoolExecutor() {
        // The config's pool takes precedence on every call, so defaultExecutor is built only while
        // no config pool is set.
        if (MagaManager.INSTANCE.magaConfig != null && MagaManager.INSTANCE.magaConfig.getThreadPoolExecutor() != null) {
            return MagaManager.INSTANCE.magaConfig.getThreadPoolExecutor();
        }
        if (defaultExecutor == null) {
            defaultExecutor = newPool(3);
        }
        return defaultExecutor;
    }

    public static synchronized ExecutorService[] getCallbackExecutorServices() {
        if (callbackExecutors == null) {
            callbackExecutors = new ExecutorService[CALLBACK_EXECUTORS];
            for (int i = 0; i < CALLBACK_EXECUTORS; i++) {
                callbackExecutors[i] = Executors.newSingleThreadExecutor();
            }
        }
        return callbackExecutors;
    }

    public static void submitCallbackTask(int tag, Runnable task) {
        ExecutorService[] executors = getCallbackExecutorServices();
        // Masking with Integer.MAX_VALUE clears the sign bit, so a negative tag still gives a
        // valid index: tag -1 becomes 2147483647, and 2147483647 % 2 picks executor 1.
        executors[(tag & Integer.MAX_VALUE) % executors.length].execute(task);
    }

    public static void submitRequestTask(Runnable task) {
        // Creation is guarded by the class lock so that two first callers cannot each build a
        // pool.
        synchronized (MagaSDKThreadPoolExecutorFactory.class) {
            if (requestExecutor == null) {
                requestExecutor = newPool(4);
            }
        }
        requestExecutor.execute(task);
    }
}
