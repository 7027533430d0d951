/*
 * Process-wide holder for one Timer, a current TimerTask and a count time, with calls to start,
 * cancel and check a timed run and to set its total time. The only instance comes from
 * getInstance, which also attaches the Timer, so the timer field is set only on that instance.
 */
package com.gallafen.mall.tortemex.manager;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时管理类
 */

public class TimerManager {
    private static final String TAG = "TimerManager";

    static {
        fixHelper.fixfunc(new int[]{7260, 7261, 7262, 7263, 7264});
    }

    private static TimerManager instance;

    private TimerTask timerTask;
    private Timer timer;

    private long mCountTime;

    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
            // The Timer is attached here rather than in a constructor, and java.util.Timer starts
            // its background thread as soon as it is created, so that thread begins on the first
            // getInstance call.
            instance.timer = new Timer();
        }
        return instance;
    }

    /**
     * 开始计时
     */
    public native void startTimer();

    /**
     * 等待时间超时停止计时
     */
    private native void waitTimeIsOver();

    /**
     * 动态设置计时时间
     *
     * @param countTime 计时总时间
     */
    public native void setCountTime(long countTime);

    /**
     * 取消计时
     */
    public native void cancelTimerTask();

    /**
     * 判断是否正在计时
     *
     * @return
     */
    public native boolean isTimerRun();
}
