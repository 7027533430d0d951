/*
 * Delivers named notifications to listeners held by weak reference, so registering does not keep a
 * listener alive. On the main thread sendNotification runs the listeners at once; from any other
 * thread it posts them through mHandler, which needs init to have run. Each delivery works on a
 * copy of the listener list and catches a listener's exception so the rest still run. Crashes and
 * listeners slower than 500 ms are reported to the StatManager service.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通知中心
 */

class NotificationCenter {

    //发送者与被监听者的map
    private Map<String, ArrayList<WeakReference<INotify>>> mNotifyMap = new ConcurrentHashMap<>();

    /**
     * Bound in init to the looper of the calling thread. It handles only messages with what 2,
     * which carry a Notification.
     */
    public Handler mHandler;

    public NotificationCenter() {
    }



    public void init() {

        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Must match the what value used in sendNotification. Other messages return false,
                // so the handler's default handling applies.
                if (msg.what == 2) {
                    Notification n = (Notification) msg.obj;
                    notifyInner(n);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Null keys or listeners are ignored. The list for a new key is created on first registration,
     * and a listener already present for that key, compared by identity, is not added twice.
     */
    public synchronized void register(String key, INotify INotify) {
        if (key == null || INotify == null) {
            return;
        }

        ArrayList<WeakReference<INotify>> notifyArray = mNotifyMap.get(key);
        if (notifyArray == null) {
            notifyArray = new ArrayList<>();
            mNotifyMap.put(key, notifyArray);
        }
        if (!isDuplicateRegister(notifyArray, INotify)) {
            notifyArray.add(new WeakReference<>(INotify));
        }
    }

    /**
     * 判断是否重复注册
     *
     * @param notifyArray 队列
     * @return 是否重复注册
     */
    private boolean isDuplicateRegister(List<WeakReference<INotify>> notifyArray, INotify INotify) {
        if (null == notifyArray || notifyArray.size() <= 0) return false;
        for (WeakReference<INotify> weakNotify : notifyArray) {
            if (weakNotify == null) continue;
            INotify iNotify = weakNotify.get();
            if (iNotify != null && iNotify == INotify) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取消通知监听
     */
    public synchronized void unregister(String key, INotify notify) {
        // Removes only the first entry for this listener, which the duplicate check keeps unique.
        // References already cleared stay in the list.
        ArrayList<WeakReference<INotify>> notifyArray = mNotifyMap.get(key);
        if (notifyArray != null) {
            int count = notifyArray.size();
            for (int i = 0; i < count; i++) {
                WeakReference<INotify> weakNotify = notifyArray.get(i);
                if (weakNotify == null) continue;
                INotify iNotify = weakNotify.get();
                if (iNotify != null && iNotify == notify) {
                    notifyArray.remove(weakNotify);
                    return;
                }
            }
        }
    }


    public void sendNotification(Notification notify) {
        // On the main thread, listeners run synchronously before this returns. From other threads,
        // delivery happens later on mHandler's looper.
        if (isMainThread()) {
            notifyInner(notify);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(2, notify));
        }
    }

    /**
     * 在主线程执行
     *
     * @param notification
     */
    private void notifyInner(Notification notification) {
        //获取监听者的队列
        ArrayList<WeakReference<INotify>> notifyArray = mNotifyMap.get(notification.messageName);
        // The lookup above needs a non-null messageName, since ConcurrentHashMap rejects null
        // keys.
        if (notifyArray != null) {
            synchronized (this) {
                // Copies under the same lock as register and unregister, so listeners added or
                // removed during dispatch cannot disturb this loop. Those changes take effect from
                // the next notification.
                notifyArray = new ArrayList<>(notifyArray);
            }
            int count = notifyArray.size();
            try {
                for (int i = 0; i < count; i++) {
                    WeakReference<INotify> weakNotify = notifyArray.get(i);
                    if (weakNotify != null) {
                        INotify iNotify = weakNotify.get();
                        if (iNotify != null) {
                            //如果超过500毫秒输出错误日志
                            long startTime = SystemClock.elapsedRealtime();
                            try {
                                iNotify.onNotify(notification);
                            } catch (Exception exp) {
                                // A listener's exception is reported and the loop moves on to the
                                // next listener. The elapsed time is still measured.
                                statCrash(notification.messageName,exp.getMessage());
                            }

                            long costTime = SystemClock.elapsedRealtime() - startTime;
                            // For example, a listener that takes 620 ms gives costTime 620, which
                            // is over 500. A jank record with key_jank_interval "620" and the
                            // listener's simple class name is then logged and sent under
                            // STAT_JANK.
                            if (costTime > 500) {
                                HashMap<String, String> statMap = new HashMap<>(6);
                                //数据结构
                                statMap.put("key_jank_type", "key_ntf_jank");//jank类型
                                statMap.put("key_ntf_id", notification.messageName);//通知id标记
                                statMap.put("key_ntf_class", iNotify.getClass().getSimpleName());//每个监听者都可能处理多种notification
                                statMap.put("key_jank_interval", String.valueOf(costTime));//耗时
                                String msg = String.format("Notification 接收者处理超过 %d ms, notification=%s", 500L, statMap.toString());
                                Log.e("NotificationCenter", msg);

                                //统计
                                FrameworkService.getInstance()
                                        .getService(StatManager.class).addStat(StatManager.STAT_JANK, statMap);

                            }
                        }
                    }

                }
            } catch (Exception e) {
                //异常兜底保护

                Log.e("NotificationCenter", e.toString());
                // Reached only for exceptions outside a listener call, such as in the stat
                // reporting. The remaining listeners for this notification are then skipped.
                statCrash(notification.messageName,e.getMessage());

            }

        }

    }

    /**
     * 通知崩溃埋点
     */
    private void statCrash(String notification, String errorMsg) {
        String msg = String.format("Notification 处理崩溃啦, notification=%s  errorMsg=%s", notification,errorMsg);
        Log.e("NotificationCenter", msg);

        // Crash records share the STAT_JANK record name with jank records and are told apart by
        // key_jank_type.
        HashMap<String, String> statMap = new HashMap<>(4);
        //数据结构
        statMap.put("key_jank_type", "key_ntf_crash");//崩溃类型
        statMap.put("key_ntf_id", notification);//通知id标记

        //埋点
        FrameworkService.getInstance()
                .getService(StatManager.class).addStat(StatManager.STAT_JANK, statMap);

    }


    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


}
