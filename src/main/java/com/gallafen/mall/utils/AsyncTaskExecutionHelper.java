/*
 * Starts an AsyncTask with an executor chosen by platform level. From API 11 the task goes through
 * executeOnExecutor with either the shared thread pool or the serial executor; below that, plain
 * execute is used. Only the parallel route is public. Any exception thrown while starting, for
 * example for a task already run, is logged by its message and swallowed.
 */
package com.gallafen.mall.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.gallafen.commonlibrary.log.LogUtil;

import java.util.concurrent.Executor;

public class AsyncTaskExecutionHelper {
    public AsyncTaskExecutionHelper() {
    }

    public static <P> void executeParallel(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, true, params);
    }

    private static <P> void execute(AsyncTask<P, ?, ?> task, boolean parallel, P... params) {
        // Executor-based execution exists only from API 11, which is why it sits in the nested
        // helper annotated for that level.
        if (Build.VERSION.SDK_INT >= 11) {
            AsyncTaskExecutionHelper.HoneycombExecutionHelper.execute(task, parallel, params);
        } else {
            try {
                task.execute(params);
            } catch (Exception e) {
                LogUtil.e("AsyncTaskExecutionHelper", e.getMessage());
            }
        }

    }

    static class HoneycombExecutionHelper {
        HoneycombExecutionHelper() {
        }

        @TargetApi(11)
        public static <P> void execute(AsyncTask<P, ?, ?> task, boolean parallel, P... params) {
            // When parallel is true, tasks share the thread pool and run concurrently; when false,
            // the serial executor runs them one at a time.
            Executor executor = parallel ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR;
            try {
                task.executeOnExecutor(executor, params);
            } catch (Exception e) {
                LogUtil.e("AsyncTaskExecutionHelper", e.getMessage());
            }

        }
    }
}
