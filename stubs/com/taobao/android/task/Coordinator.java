/* Stand-in for the maker's task coordinator (not served): the shared executor of background tasks, AsyncTask's
 * thread pool. */
package com.taobao.android.task;

import android.os.AsyncTask;
import java.util.concurrent.Executor;

public final class Coordinator {
    private Coordinator() {
    }

    public static Executor getDefaultAsyncTaskExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
