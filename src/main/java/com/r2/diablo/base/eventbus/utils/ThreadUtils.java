/*
 * Reports whether the calling thread is the Android main thread by comparing its Looper with the
 * main Looper.
 */
package com.r2.diablo.base.eventbus.utils;

import android.os.Looper;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * thread utils
 */
public final class ThreadUtils {
    public static transient /* synthetic */ IpChange $ipChange;


    public static boolean isMainThread() {
        IpChange ipChange$jv = $ipChange;
        // A thread that never prepared a Looper gets null from myLooper, so it is reported as not
        // being the main thread.
        return (Boolean) (AndroidInstantRuntime.support(ipChange$jv, "1357718285") ? ipChange$jv.ipc$dispatch("1357718285", new Object[0]) : Looper.myLooper() == Looper.getMainLooper());
    }
}
