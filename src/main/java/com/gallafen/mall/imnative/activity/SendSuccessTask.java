/*
 * Main-thread step of a successful text send: SendMessageCallback posts it with the ChatService
 * response array, and it hands that array and the task's message to onSendSuccess, which takes the
 * server message id from the first element.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class SendSuccessTask implements Runnable {
    public static transient IpChange $ipChange;
    public final SendMessageCallback callback;
    public final Object[] os;

    public SendSuccessTask(SendMessageCallback sendMessageCallback, Object[] objArr) {
        this.callback = sendMessageCallback;
        this.os = objArr;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1190053074")) {
            ipChange.ipc$dispatch("-1190053074", new Object[]{this});
            return;
        }
        SendMessageTask sendMessageTask = this.callback.task;
        sendMessageTask.fragment.onSendSuccess(this.os, sendMessageTask.message);
    }
}
