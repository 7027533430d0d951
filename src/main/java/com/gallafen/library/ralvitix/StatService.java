/*
 * Runs periodic work on one Handler for each registered AbstractStat: a flush timer and separate
 * high- and low-priority send timers. startStat must create the shared singleton before any other
 * static call that reads sInstance. registerStat builds three runnables that repost themselves,
 * and each keeps running only while hasStat still finds its stat. unregisterStat cancels one
 * stat's timers, resetPriorityStat restarts a send timer unless that send is running, and stopStat
 * tears the singleton down.
 */
package com.gallafen.library.ralvitix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.gallafen.library.ralvitix.log.NGLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public class StatService {

    public static final NGLog L = NGLog.createNGLog(StatService.class.getName());

    public static StatService sInstance;

    public HandlerThread mHandlerThread;
    public Handler mHandler;

    /**
     * Keys are the stat objects themselves, so lookups go through their equals and hashCode.
     */
    public final Map<AbstractStat, StatRunnables> mStat2Runables = new Hashtable<AbstractStat, StatRunnables>(2);

    /**
     * With no looper given, starts a dedicated HandlerThread and runs the timers on its looper. A
     * caller's looper is used as is and leaves mHandlerThread null, and stopStat relies on that.
     */
    public StatService(Context context, Looper handlerLooper) {
        if (handlerLooper == null) {
            mHandlerThread = new HandlerThread(StatService.class.getName());
            mHandlerThread.start();
            handlerLooper = mHandlerThread.getLooper();
        }
        mHandler = new Handler(handlerLooper);
    }

    /**
     * Returns the stat's runnables, or throws when the stat is null or unregistered; every caller
     * catches this and only logs the message.
     */
    public static StatRunnables checkParamValid(AbstractStat stat) throws IllegalArgumentException {
        if (stat == null) {
            throw new IllegalArgumentException("参数错误！");
        }
        StatRunnables statRunnables = sInstance.mStat2Runables.get(stat);
        if (statRunnables == null) {
            throw new IllegalArgumentException("找不到注册对象！");
        }

        return statRunnables;
    }

    /**
     * Clamps the stat's interval to at least 10000 ms: 3000 becomes 10000, 60000 stays 60000, and
     * a null stat gets 10000. The flush and low-priority getters apply the same rule.
     */
    public static int getHighPrioritySendInterval(AbstractStat stat) {
        if (stat == null) {
            return 10000;
        }
        return Math.max(stat.highPrioritySendInterval(), 10000);
    }

    public static int getLogFlushInterval(AbstractStat stat) {
        if (stat == null) {
            return 10000;
        }
        return Math.max(stat.logFlushInterval(), 10000);
    }

    public static int getLowPrioritySendInterval(AbstractStat stat) {
        if (stat == null) {
            return 10000;
        }
        return Math.max(stat.lowPrioritySendInterval(), 10000);
    }

    /**
     * Each runnable checks this before working, so once the stat is removed it neither does its
     * task nor reposts itself.
     */
    public static synchronized boolean hasStat(AbstractStat stat) {
        return sInstance.mStat2Runables.containsKey(stat);
    }

    /**
     * 是否 正在执行对应数据
     */
    public static synchronized boolean isRunningPriorityStat(int priority, AbstractStat stat) {
        // True only while that priority's send runnable is inside runImpl; an unknown priority, or
        // a null or unregistered stat, gives false.
        try {
            StatRunnables statRunnables = checkParamValid(stat);

            if (priority == StatPriority.STAT_PRIORITY_HIGH) {
                return statRunnables.highPrioritySendRunnable.isRunning;
            } else if (priority == StatPriority.STAT_PRIORITY_LOW) {
                return statRunnables.lowPrioritySendRunnable.isRunning;
            }
        } catch (IllegalArgumentException e) {
            L.w(e.getMessage());
        }

        return false;
    }

    /**
     * Removing first keeps at most one pending post of this runnable, so rescheduling restarts the
     * delay instead of adding a second timer.
     */
    public static synchronized void postDelayedStatRunnable(Runnable runnable, long delayMills) {
        sInstance.mHandler.removeCallbacks(runnable);
        sInstance.mHandler.postDelayed(runnable, delayMills);
    }

    /**
     * A null or already registered stat is logged and ignored.
     */
    public static synchronized void registerStat(final AbstractStat stat) {
        if (stat == null) {
            L.w("参数错误！");
            return;
        }

        StatRunnables statRunnables = sInstance.mStat2Runables.get(stat);
        if (statRunnables != null) {
            L.w("重复注册相同对象！");
            return;
        }

        // 同一个对象 new 不同的对象 进行删除
        StatRunnable logFlushRunnable = new StatRunnable() {

            @Override
            public void runImpl() {
                if (hasStat(stat)) {
                    // 将文件保存在缓存中
                    stat.flush();

                    // Reposting after the flush means the next run starts one interval after this
                    // one ends, not at a fixed rate.
                    postDelayedStatRunnable(this, getLogFlushInterval(stat));
                }
            }
        };
        StatRunnable highPrioritySendRunnable = new StatRunnable() {

            @Override
            public void runImpl() {
                if (hasStat(stat)) {
                    // Sends only high-priority data; the low-priority runnable below mirrors this
                    // with its own interval.
                    stat.send(StatPriority.STAT_PRIORITY_HIGH);

                    postDelayedStatRunnable(this, getHighPrioritySendInterval(stat));
                }
            }
        };
        StatRunnable lowPrioritySendRunnable = new StatRunnable() {

            @Override
            public void runImpl() {
                if (hasStat(stat)) {
                    stat.send(StatPriority.STAT_PRIORITY_LOW);

                    postDelayedStatRunnable(this, getLowPrioritySendInterval(stat));
                }
            }
        };

        statRunnables = new StatRunnables(logFlushRunnable, highPrioritySendRunnable, lowPrioritySendRunnable);
        // Stored before anything is posted, because each runnable stops unless hasStat finds the
        // stat.
        sInstance.mStat2Runables.put(stat, statRunnables);

        // Every first run waits a full interval, so nothing is flushed or sent right at
        // registration.
        sInstance.mHandler.postDelayed(logFlushRunnable,  getLogFlushInterval(stat));
        sInstance.mHandler.postDelayed(highPrioritySendRunnable,  getHighPrioritySendInterval(stat));
        sInstance.mHandler.postDelayed(lowPrioritySendRunnable,  getLowPrioritySendInterval(stat));
    }

    /**
     * Skips when that send is executing, since its own repost will set the next delay. Otherwise
     * it reposts the runnable so the interval restarts now: a call 8 s into a 10 s wait moves the
     * send to 10 s after the call.
     */
    public static synchronized void resetPriorityStat(int priority, AbstractStat stat) {
        if (isRunningPriorityStat(priority, stat)) {
            L.w("正在执行！");
            return;
        }

        try {
            StatRunnables statRunnables = checkParamValid(stat);

            if (priority == StatPriority.STAT_PRIORITY_HIGH) {
                postDelayedStatRunnable(statRunnables.highPrioritySendRunnable, getHighPrioritySendInterval(stat));
            } else if (priority == StatPriority.STAT_PRIORITY_LOW) {
                postDelayedStatRunnable(statRunnables.lowPrioritySendRunnable, getLowPrioritySendInterval(stat));
            }
        } catch (IllegalArgumentException e) {
            L.w(e.getMessage());
        }
    }

    /**
     * Passes no looper, so the service creates its own handler thread.
     */
    public static void startStat(Context context) {
        startStat(context, null);
    }

    /**
     * 卸载 所有的 Stat 注册对象，清空，class 及 关联的 context 会被释放
     */
    public static synchronized void stopStat() {
        // Quitting its own HandlerThread drops every pending post at once. With an external looper
        // that keeps running, the posts have to be removed one by one.
        if (sInstance != null) {
            if (sInstance.mHandlerThread != null) {
                sInstance.mHandlerThread.quit();
                sInstance.mHandlerThread = null;
                sInstance.mHandler = null;
            } else {
                // Copies the values before clearing so the runnables can still be cancelled
                // afterwards.
                Collection<StatRunnables> statRunnables= new ArrayList<StatRunnables>(sInstance.mStat2Runables.values());

                sInstance.mStat2Runables.clear();

                for (StatRunnables statRunnable : statRunnables) {
                    sInstance.mHandler.removeCallbacks(statRunnable.logFlushRunnable);
                    sInstance.mHandler.removeCallbacks(statRunnable.highPrioritySendRunnable);
                    sInstance.mHandler.removeCallbacks(statRunnable.lowPrioritySendRunnable);
                }

                sInstance.mHandler = null;
            }
            // After this, startStat must be called again before registering, resetting or querying
            // stats.
            sInstance = null;
        }
    }

    /**
     * 移除某个 stat 的注册对象
     * @param stat
     */
    public static synchronized void unregisterStat(AbstractStat stat) {
        // Cancels pending posts and removes the entry, after which any later run of these
        // runnables stops at its hasStat check.
        try {
            StatRunnables statRunnables = checkParamValid(stat);

            sInstance.mHandler.removeCallbacks(statRunnables.logFlushRunnable);
            sInstance.mHandler.removeCallbacks(statRunnables.highPrioritySendRunnable);
            sInstance.mHandler.removeCallbacks(statRunnables.lowPrioritySendRunnable);
            sInstance.mStat2Runables.remove(stat);
        } catch (IllegalArgumentException e) {
            L.w(e.getMessage());
        }
    }

    /**
     * Creates the singleton only once; later calls keep the first looper and ignore their
     * arguments.
     */
    public static synchronized void startStat(Context context, Looper handlerLooper) {
        if (sInstance == null) {
            sInstance = new StatService(context, handlerLooper);
        }
    }

    /**
     * Groups one stat's three timers so they can be checked, rescheduled and cancelled by
     * identity.
     */
    public static class StatRunnables {
        public StatRunnable logFlushRunnable;
        public StatRunnable highPrioritySendRunnable;
        public StatRunnable lowPrioritySendRunnable;

        public StatRunnables(StatRunnable logFlushRunnable, StatRunnable highPrioritySendRunnable,
                StatRunnable lowPrioritySendRunnable) {
            super();
            this.logFlushRunnable = logFlushRunnable;
            this.highPrioritySendRunnable = highPrioritySendRunnable;
            this.lowPrioritySendRunnable = lowPrioritySendRunnable;
        }

    }

    /**
     * Sets a running flag around runImpl and catches any exception, so a failing flush or send is
     * only logged. Because the exception skips the repost, it also ends that timer.
     */
    public static abstract class StatRunnable implements Runnable {

        /**
         * Volatile so callers on other threads see the handler thread's writes.
         */
        public volatile boolean isRunning = false;

        @Override
        public void run() {
            isRunning = true;

            try {
                runImpl();
            } catch (Exception e) {
                L.w(e);
            } finally {
                isRunning = false;
            }
        }

        public abstract void runImpl();
    }
}
