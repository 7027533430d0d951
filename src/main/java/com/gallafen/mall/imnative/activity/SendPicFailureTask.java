/*
 * Main-thread step of a failed picture message: SendPicCallback posts it, and it passes the task's
 * message to onSendFailed, which marks the row failed, saves it and reconnects; no further upload
 * is requested from here.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class SendPicFailureTask implements Runnable {
    public static transient IpChange $ipChange;
    public final SendPicCallback callback;

    public SendPicFailureTask(SendPicCallback sendPicCallback) {
        this.callback = sendPicCallback;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1695611699")) {
            ipChange.ipc$dispatch("-1695611699", new Object[]{this});
            return;
        }
        SendPicTask sendPicTask = this.callback.task;
        sendPicTask.fragment.onSendFailed(sendPicTask.message);
    }
}
