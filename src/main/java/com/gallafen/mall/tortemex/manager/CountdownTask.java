/*
 * TimerTask that keeps a reference to its TimerManager, so each run on the Timer's background
 * thread can act on that manager.
 */
package com.gallafen.mall.tortemex.manager;

import com.ali.fixHelper;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimerManager outer;
    static {
        fixHelper.fixfunc(new int[]{945, 1});
    }

    /**
     * 有外部类实例的匿名内部类构造函数要传入外部类实例的引用作为代理类参数
     *
     * @param timerManager
     */
    CountdownTask(TimerManager timerManager) {
        outer = timerManager;
    }

    @Override
    public native void run() ;

}
