/*
 * Static entry point for running work off or on the main thread. Background work goes to a shared
 * pool from ThreadPoolFactory, and delayed background work goes to a two-thread scheduled pool. UI
 * work goes to a Handler bound to the main Looper. Each of these is created lazily by a
 * synchronized ensure method on first use. Delayed background tasks are tracked in a map from
 * runnable to future so removeScheduleTask can cancel them. execute, post, postDelayed and
 * scheduleUiTask all forward to the main-thread methods.
 */
package com.r2.diablo.arch.library.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static ExecutorService sThreadPoolExecutor;

    private static ScheduledThreadPoolExecutor sScheduledThreadPoolExecutor;

    /**
     * Concurrent map, since scheduling and removal can come from any thread. Scheduling the same
     * runnable again replaces its earlier entry, so removeScheduleTask can then cancel only the
     * latest future.
     */
    private static final Map<Runnable, ScheduledFuture<?>> sScheduledTasks = new ConcurrentHashMap<>();

    private static Handler sMainHandler;

    /**
     * 提交线程池执行
     *
     * @param runnable
     */
    public static void executeTask(Runnable runnable) {
        ensureThreadPoolExecutor();
        sThreadPoolExecutor.submit(runnable);
    }

    /**
     * 提交定时任务执行
     *
     * @param runnable
     */
    public static ScheduledFuture<?> scheduleTask(long time, Runnable runnable) {
        ensureScheduledThreadPoolExecutor();

        // Drops finished futures on each new schedule, so the map keeps only tasks that may still
        // be pending or running.
        for (Iterator<ScheduledFuture<?>> it = sScheduledTasks.values().iterator(); it.hasNext(); ) {
            if (it.next().isDone()) {
                it.remove();
            }
        }
        // The delay time is in milliseconds.
        ScheduledFuture<?> future = sScheduledThreadPoolExecutor.schedule(runnable, time, TimeUnit.MILLISECONDS);
        sScheduledTasks.put(runnable, future);
        return future;
    }

    /**
     * 提交定时任务到主线程执行
     *
     * @param time      ms
     * @param runnable
     */
    public static void scheduleTaskOnUiThread(long time, Runnable runnable) {
        ensureMainHandler();

        sMainHandler.postDelayed(runnable, time);
    }

    public static void postIfNotUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline and at once; on any other thread it is
        // queued to run later on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            runTaskOnUiThread(runnable);
        }
    }

    /**
     * 提交主线程执行
     *
     * @param runnable
     */
    public static void runTaskOnUiThread(Runnable runnable) {
        ensureMainHandler();
        sMainHandler.post(runnable);
    }

    public static boolean removeScheduleTask(Runnable runnable) {
        ensureScheduledThreadPoolExecutor();
        ScheduledFuture<?> future = sScheduledTasks.remove(runnable);
        // cancel(false) does not interrupt a run already in progress. The result is false when the
        // runnable was never tracked, was pruned or replaced, or its future already finished or
        // was cancelled.
        return future != null && future.cancel(false);
    }

    public static void removeTaskOnUiThread(Runnable runnable) {
        ensureMainHandler();
        sMainHandler.removeCallbacks(runnable);
    }

    private static synchronized void ensureMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static synchronized void ensureThreadPoolExecutor() {
        if (sThreadPoolExecutor == null) {
            sThreadPoolExecutor = ThreadPoolFactory.getGlobalThreadPool();
        }
    }

    private static synchronized void ensureScheduledThreadPoolExecutor() {
        if (sScheduledThreadPoolExecutor == null) {
            // Core pool of two threads, so at most two delayed tasks run at the same moment.
            sScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        }
    }

    public static Executor newSingleExecutor() {
        return ThreadPoolFactory.newSingleThreadPoolExecutor();
    }

    /** The shared background pool that executeTask uses. */
    public static Executor getExecutor() {
        ensureThreadPoolExecutor();
        return sThreadPoolExecutor;
    }

    /** Queues the runnable on the main thread. */
    public static void execute(Runnable runnable) {
        runTaskOnUiThread(runnable);
    }

    /** Runs the runnable on the main thread after delay ms. */
    public static void execute(long delay, Runnable runnable) {
        scheduleTaskOnUiThread(delay, runnable);
    }

    public static void post(Runnable runnable) {
        runTaskOnUiThread(runnable);
    }

    public static void postDelayed(long delay, Runnable runnable) {
        scheduleTaskOnUiThread(delay, runnable);
    }

    public static void scheduleUiTask(long delay, Runnable runnable) {
        scheduleTaskOnUiThread(delay, runnable);
    }

    public static void removeTask(Runnable runnable) {
        removeTaskOnUiThread(runnable);
    }

}
