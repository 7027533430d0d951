package cn.selberix.ieu.member.init.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the member SDK's init tasks one after another on their own thread.
 */
public class InitScheduler {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void schedule(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }
}
