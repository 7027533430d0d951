/*
 * Main-thread step of a failed resend: ResendCallback posts it, and it calls onReSendFailed with
 * the position and message the callback kept, so the row that was retried is marked failed.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class ResendFailureTask implements Runnable {
    public static transient IpChange $ipChange;
    public final ResendCallback callback;

    public ResendFailureTask(ResendCallback resendCallback) {
        this.callback = resendCallback;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "666526264")) {
            ipChange.ipc$dispatch("666526264", new Object[]{this});
            return;
        }
        this.callback.fragment.onReSendFailed(this.callback.position, this.callback.message);
    }
}
