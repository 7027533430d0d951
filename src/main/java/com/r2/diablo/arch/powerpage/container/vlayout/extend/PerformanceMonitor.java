/*
 * Forwards start and end records, keyed by a string and tied to either a View or a second string,
 * to the static $ipChange handler. The forwarding happens only when AndroidInstantRuntime.support
 * accepts that overload's key. Otherwise each method returns without doing anything. @Keep stops
 * code shrinking from removing or renaming these four entry points.
 */
package com.r2.diablo.arch.powerpage.container.vlayout.extend;

import android.view.View;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class PerformanceMonitor {
    public static transient IpChange $ipChange;

    /**
     * View and String overloads of recordStart and recordEnd each use their own dispatch key, and
     * each passes this plus both arguments.
     */
    @Keep
    public void recordEnd(String val, View object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1429329616")) {
            ipChange.ipc$dispatch("1429329616", new Object[]{this, val, object});
        }
    }

    @Keep
    public void recordEnd(String val, String object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-241740788")) {
            ipChange.ipc$dispatch("-241740788", new Object[]{this, val, object});
        }
    }

    @Keep
    public void recordStart(String val, View object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "679978711")) {
            ipChange.ipc$dispatch("679978711", new Object[]{this, val, object});
        }
    }

    @Keep
    public void recordStart(String val, String object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1512839387")) {
            ipChange.ipc$dispatch("-1512839387", new Object[]{this, val, object});
        }
    }
}
