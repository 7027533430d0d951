package com.ut.mini.module;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton around one scheduled pool. Every method forwards to that pool and returns
 * null, or does nothing, when the pool is absent.
 */
public class UTMCScheduleMgr {
    private static UTMCScheduleMgr s_instance;

    private ScheduledExecutorService mScheduledES = null;

    private UTMCScheduleMgr() {
        // A scheduled pool keeps a fixed core of three threads. At most three tasks run at once
        // and the rest wait in its queue.
        mScheduledES = Executors.newScheduledThreadPool(3, new ThreadFactory() {

            // The counter starts at 1, so threads are named "#1" to "#3". It is atomic because the
            // pool may ask for threads from several threads at once.
            private final AtomicInteger mCount = new AtomicInteger(1);

            /*
             * (non-Javadoc)
             * @see java.util.concurrent.ThreadFactory#
             * newThread(java.lang.Runnable)
             */
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "UTMCScheduleThread #"
                        + mCount.getAndIncrement());
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance, and so one pool.
     */
    public static synchronized UTMCScheduleMgr getInstance() {
        if (s_instance == null) {
            s_instance = new UTMCScheduleMgr();
        }

        return s_instance;
    }

    /**
     * Creates and executes a one-shot action that becomes enabled after the
     * given delay.
     *
     * @param command
     *            the task to execute
     * @param delay
     *            the time from now to delay execution
     * @param unit
     *            the time unit of the delay parameter
     * @return a ScheduledFuture representing pending completion of the task and
     *         whose <tt>get()</tt> method will return <tt>null</tt> upon
     *         completion
     * @throws RejectedExecutionException
     *             if the task cannot be scheduled for execution
     * @throws NullPointerException
     *             if command is null
     */
    public ScheduledFuture<?> schedule(Runnable command, long delay,
            TimeUnit unit) {
        // The field is set only in the constructor, but callers still have to handle a null future
        // from this branch.
        if (mScheduledES != null) {
            return mScheduledES.schedule(command, delay, unit);
        }
        return null;
    }

    /**
     * Creates and executes a one-shot action that becomes enabled after the
     * given delay.
     *
     * @param callable
     *            the function to execute
     * @param delay
     *            the time from now to delay execution
     * @param unit
     *            the time unit of the delay parameter
     * @return a ScheduledFuture that can be used to extract result or cancel
     * @throws RejectedExecutionException
     *             if the task cannot be scheduled for execution
     * @throws NullPointerException
     *             if callable is null
     */
    public ScheduledFuture<?> schedule(Callable<?> callable, long delay,
            TimeUnit unit) {
        if (mScheduledES != null) {
            return mScheduledES.schedule(callable, delay, unit);
        }

        return null;
    }

    /**
     * Creates and executes a periodic action that becomes enabled first after
     * the given initial delay, and subsequently with the given period between
     * the starts of successive executions. If any execution of the task
     * encounters an exception, subsequent executions are suppressed. Otherwise,
     * the task will only terminate via cancellation or termination of the
     * executor.
     *
     * @param command
     *            the task to execute
     * @param initialDelay
     *            the time to delay first execution
     * @param delay
     *            the period between successive executions
     * @param unit
     *            the time unit of the initialDelay and delay parameters
     * @return a ScheduledFuture representing pending completion of the task, and
     *         whose <tt>get()</tt> method will throw an exception upon
     *         cancellation
     * @throws RejectedExecutionException
     *             if the task cannot be scheduled for execution
     * @throws NullPointerException
     *             if command is null
     * @throws IllegalArgumentException
     *             if delay less than or equal to zero
     */
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command,
            long initialDelay, long delay, TimeUnit unit) {
        if (mScheduledES != null) {
            // The period runs from start to start. A run that overruns delays the next one; runs
            // of the same task never overlap.
            return mScheduledES.scheduleAtFixedRate(command, initialDelay,
                    delay, unit);
        }

        return null;
    }

    /**
     * Creates and executes a periodic action that becomes enabled first after
     * the given initial delay, and subsequently with the given delay between
     * the termination of one execution and the commencement of the next. If any
     * execution of the task encounters an exception, subsequent executions are
     * suppressed. Otherwise, the task will only terminate via cancellation or
     * termination of the executor.
     *
     * @param command
     *            the task to execute
     * @param initialDelay
     *            the time to delay first execution
     * @param delay
     *            the delay between the termination of one execution and the
     *            commencement of the next
     * @param unit
     *            the time unit of the initialDelay and delay parameters
     * @return a ScheduledFuture representing pending completion of the task, and
     *         whose <tt>get()</tt> method will throw an exception upon
     *         cancellation
     * @throws RejectedExecutionException
     *             if the task cannot be scheduled for execution
     * @throws NullPointerException
     *             if command is null
     * @throws IllegalArgumentException
     *             if delay less than or equal to zero
     */
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
            long initialDelay, long delay, TimeUnit unit) {
        if (mScheduledES != null) {
            // The delay is counted from the end of one run, so slow runs stretch the interval
            // between starts.
            return mScheduledES.scheduleWithFixedDelay(command, initialDelay,
                    delay, unit);
        }

        return null;
    }

    /**
     * Method of wrapper for ExecutorService.submit
     *
     * @see AbstractExecutorService#submit(Runnable)
     *
     * @param task
     * @return
     * @throws RejectedExecutionException
     * @throws NullPointerException
     */
    public Future<?> submit(Runnable task) {
        if (mScheduledES != null) {
            // Failures of the task surface only through the returned Future.
            return mScheduledES.submit(task);
        }

        return null;
    }

    /**
     * Method of wrapper for ExecutorService.submit
     *
     * @see AbstractExecutorService#submit(Callable)
     *
     * @param task
     * @return
     * @throws RejectedExecutionException
     * @throws NullPointerException
     */
    public Future<?> submit(Callable<?> task) {
        if (mScheduledES != null) {
            return mScheduledES.submit(task);
        }

        return null;
    }

    /**
     * Method of wrapper for ExecutorService.execute
     *
     * @see AbstractExecutorService#execute(Runnable)
     *
     * @param command
     * @throws RejectedExecutionException
     * @throws NullPointerException
     */
    public void execute(Runnable command) {
        if (mScheduledES != null) {
            // Nothing is returned, so the caller can neither cancel the command nor observe its
            // outcome. Without a pool the command is dropped.
            mScheduledES.execute(command);
        }
    }
}
