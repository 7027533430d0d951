package app.util.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background threads for small helpers: a shared executor, and delayed runs on a scheduler thread.
 */
public class ThreadUtil {

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();
    public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static Executor executor() {
        return EXECUTOR;
    }

    public static void schedule(long delayMillis, Runnable runnable) {
        SCHEDULER.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
