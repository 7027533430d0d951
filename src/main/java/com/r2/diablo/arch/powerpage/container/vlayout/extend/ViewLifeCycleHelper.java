/*
 * Declares a four-step appear/disappear STATUS enum for views, beside an abort method whose shown
 * body only throws.
 */
package com.r2.diablo.arch.powerpage.container.vlayout.extend;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewLifeCycleHelper {
    public static transient IpChange $ipChange;

    public void abort() {
        // Stub body: always throws a NullPointerException.
        throw null;
    }

    public enum STATUS {
        APPEARING,
        APPEARED,
        DISAPPEARING,
        DISAPPEARED;

        STATUS() {
        }
    }
}
