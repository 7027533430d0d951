package com.r2.diablo.arch.library.base.taskexecutor;

import java.util.concurrent.Executor;

/**
 * Main-thread posting under the names its callers use; post, postDelayed and execute come from
 * {@link TaskExecutor}, which runs them on the main looper.
 */
public class MainThreadExecutor extends TaskExecutor {

    private static final Executor MAIN = TaskExecutor::post;

    /** An executor that queues each task on the main thread. */
    public static Executor getExecutor() {
        return MAIN;
    }

    public static void postToMain(Runnable runnable) {
        post(runnable);
    }

    public static void postOnUiThread(Runnable runnable) {
        post(runnable);
    }

    public static void executeOnMain(Runnable runnable) {
        post(runnable);
    }

    /** Runs at once when called on the main thread, else queues it there. */
    public static void runOnMainThread(Runnable runnable) {
        postIfNotUiThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        postIfNotUiThread(runnable);
    }

    public static void postDelayedToMain(long delay, Runnable runnable) {
        postDelayed(delay, runnable);
    }

    public static void remove(Runnable runnable) {
        removeTask(runnable);
    }

    public static void cancel(Runnable runnable) {
        removeTask(runnable);
    }
}
