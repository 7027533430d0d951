/*
 * Receives the ChatService result for a text message sent by SendMessageTask and forwards it to
 * the fragment on the main thread. Success posts SendSuccessTask with the response array, and
 * failure posts SendFailureTask; both reach the fragment and the message through the task field.
 * The failure text is neither passed on nor included in the log.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.log.LogUtil;

import app.im.listener.ResponseCallback;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

public class SendMessageCallback implements ResponseCallback {
    public static transient IpChange $ipChange;
    public final SendMessageTask task;

    public SendMessageCallback(SendMessageTask sendMessageTask) {
        this.task = sendMessageTask;
    }

    @Override
    public void onSuccess(final Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1579569265")) {
            ipChange.ipc$dispatch("-1579569265", new Object[]{this, objArr});
            return;
        }
        LogUtil.d(NativeChatFragment.TAG, "sendMessage onSuccess");
        MainThreadExecutor.post(new SendSuccessTask(this, objArr));
    }

    @Override
    public void onFailure(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "573807237")) {
            ipChange.ipc$dispatch("573807237", new Object[]{this, str});
            return;
        }
        LogUtil.d(NativeChatFragment.TAG, "sendMessage onFailure");
        MainThreadExecutor.post(new SendFailureTask(this));
    }
}
