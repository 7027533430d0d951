/*
 * TimerTask that keeps a reference to its ToastManager, so each run on the scheduling Timer's
 * thread can work with that manager.
 */
package com.gallafen.mall.tortemex.manager;

import com.ali.fixHelper;

import java.util.TimerTask;

class ToastTask extends TimerTask {
    final ToastManager outer;

    static {
        fixHelper.fixfunc(new int[]{9951, 1});
    }

    /**
     * 有外部类实例的匿名内部类构造函数要传入外部类实例的引用作为代理类参数
     *
     * @param toastManager
     */
    ToastTask(ToastManager toastManager) {
        outer = toastManager;
    }

    @Override
    public native void run() ;

}
