/*
 * Main-thread step of a successful resend: ResendCallback posts it with the ChatService response
 * array, and it passes that array, with the callback's position and message, to onReSendSuccess,
 * which reads the server message id from the first element.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class ResendSuccessTask implements Runnable {
    public static transient IpChange $ipChange;
    public final ResendCallback callback;
    public final Object[] os;

    public ResendSuccessTask(ResendCallback resendCallback, Object[] objArr) {
        this.callback = resendCallback;
        this.os = objArr;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "863039769")) {
            ipChange.ipc$dispatch("863039769", new Object[]{this});
            return;
        }
        this.callback.fragment.onReSendSuccess(this.callback.position, this.os, this.callback.message);
    }
}
