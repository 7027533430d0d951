/*
 * Runs periodic work for registered AbstractStat objects on one Android Handler. startStat creates
 * the single shared instance on the given Looper, or on a new background HandlerThread. It must
 * run before registerStat, which reads sInstance directly. registerStat builds three
 * self-rescheduling runnables per stat: one calls flush, and the others call send with 2 and 1. It
 * records them in mStat2Runables and posts each after its interval. Each run checks that the stat
 * is still a map key before working and reposting.
 */
package com.selberix.ralvitix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gallafen.library.ralvitix.log.NGLog;
import com.gallafen.library.ralvitix.AbstractStat;

import java.util.Hashtable;
import java.util.Map;

public class StatService {

    private static final NGLog LOG = NGLog.createNGLog(StatService.class.getName());

    protected Handler mHandler;
    /**
     * Set once under the class lock in startStat; later startStat calls keep the first instance
     * and ignore their arguments.
     */
    static StatService sInstance;
    private HandlerThread mHandlerThread;

    final Map<AbstractStat, StatRunnables> mStat2Runables = new Hashtable<AbstractStat, StatRunnables>(2);

    private StatService(Context context, Looper looper) {
        // With no looper given, a dedicated thread named after the class is started, so stat work
        // runs off the caller's thread.
        if (null == looper) {
            mHandlerThread = new HandlerThread(StatService.class.getName());
            mHandlerThread.start();
            looper = mHandlerThread.getLooper();
        }

        mHandler = new Handler(looper);
    }

    public static void startStat(Context context) {
        startStat(context, null);
    }

    public static synchronized void startStat(Context context, Looper looper) {
        if (sInstance == null) {
            sInstance = new StatService(context, looper);
        }
    }

    private static synchronized boolean hasStat(AbstractStat stat) {
        if (sInstance.mStat2Runables.containsKey(stat)) {
            return true;
        }

        return false;
    }

    /**
     * Removing before posting keeps at most one pending copy of the runnable, even if it is
     * reposted while already queued.
     */
    private static synchronized void postDelayedStatRunnable(
            Runnable runnable, long delay) {

        // 先移除消息队列中已有的同一任务，再重新延时投递
        sInstance.mHandler.removeCallbacks(runnable);

        sInstance.mHandler.postDelayed(runnable, delay);
    }

    // 为统计对象注册定时刷新、高优先级上报和低优先级上报三个循环任务
    public static synchronized void registerStat(final AbstractStat stat) {
        if (null == stat) {
            LOG.w("参数错误！");
            return;
        }

        // Matching uses the stat's equals and hashCode; a repeat is logged and skipped, so no
        // second set of timers starts.
        if (sInstance.mStat2Runables.get(stat) != null) {
            LOG.w("重复注册相同对象！");
            return;
        }

        StatRunnable flushRunnable = new StatRunnable() {
            @Override
            protected void runImpl() {
                if (hasStat(stat)) {
                    stat.flush();
                    postDelayedStatRunnable(this,
                            getLogFlushInterval(stat));
                }
            }
        };

        StatRunnable sendHighPriorityRunnable = new StatRunnable() {
            @Override
            protected void runImpl() {
                if (hasStat(stat)) {
                    stat.send(2);
                    postDelayedStatRunnable(this,
                            getHighPrioritySendInterval(stat));
                }
            }
        };

        StatRunnable sendLowPriorityRunnable = new StatRunnable() {
            @Override
            protected void runImpl() {
                if (hasStat(stat)) {
                    stat.send(1);
                    postDelayedStatRunnable(this,
                            getLowPrioritySendInterval(stat));
                }
            }
        };

        StatRunnables statRunnables = new StatRunnables(flushRunnable,
                sendHighPriorityRunnable, sendLowPriorityRunnable);

        sInstance.mStat2Runables.put(stat, statRunnables);

        sInstance.mHandler.postDelayed(flushRunnable, getLogFlushInterval(stat));
        sInstance.mHandler.postDelayed(sendHighPriorityRunnable, getHighPrioritySendInterval(stat));
        sInstance.mHandler.postDelayed(sendLowPriorityRunnable, getLowPrioritySendInterval(stat));
    }

    private static int getLogFlushInterval(AbstractStat stat) {
        // Each interval has a floor: a stat asking for 5000 ms flushes every 10000 ms, while one
        // asking for 15000 ms keeps it; the send intervals have floors of 30000 and 120000 ms.
        return null == stat ? 10000 : Math.max(stat.logFlushInterval(), 10000);
    }

    private static int getHighPrioritySendInterval(AbstractStat stat) {
        return null == stat ? 30000 : Math.max(stat.highPrioritySendInterval(), 30000);
    }

    private static int getLowPrioritySendInterval(AbstractStat stat) {
        return null == stat ? 120000 : Math.max(stat.lowPrioritySendInterval(), 120000);
    }

    abstract static class StatRunnable implements Runnable {

        @Override
        public void run() {
            // Exceptions are logged rather than reaching the Handler's looper. A throw inside
            // flush or send skips the repost, so that runnable is not scheduled again.
            try {
                runImpl();
            } catch (Exception e) {
                LOG.w(e);
            }
        }

        protected abstract void runImpl();
    }

    static class StatRunnables {
        public StatRunnables(StatRunnable run1, StatRunnable run2, StatRunnable run3) {
        }
    }
}
