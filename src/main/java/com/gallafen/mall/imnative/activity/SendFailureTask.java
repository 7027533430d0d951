/*
 * Main-thread step of a failed text send: SendMessageCallback posts it, and it reaches the message
 * through the callback's SendMessageTask and passes it to onSendFailed, which finds the row with a
 * lookup in msgList rather than a stored position.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class SendFailureTask implements Runnable {
    public static transient IpChange $ipChange;
    public final SendMessageCallback callback;

    public SendFailureTask(SendMessageCallback sendMessageCallback) {
        this.callback = sendMessageCallback;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1386566579")) {
            ipChange.ipc$dispatch("-1386566579", new Object[]{this});
            return;
        }
        SendMessageTask sendMessageTask = this.callback.task;
        sendMessageTask.fragment.onSendFailed(sendMessageTask.message);
    }
}
