/*
 * Receives the ChatService result for a picture message that SendPicTask sent after the picture's
 * upload finished. On success it posts a main-thread step that first sets the row's progress to
 * 100 and then runs onSendSuccess with the response array. On failure it posts SendPicFailureTask,
 * which ends in onSendFailed.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.imnative.bean.IMMessage;

import app.im.listener.ResponseCallback;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

public class SendPicCallback implements ResponseCallback {
    public static transient IpChange $ipChange;
    public final SendPicTask task;

    public SendPicCallback(SendPicTask sendPicTask) {
        this.task = sendPicTask;
    }

    @Override
    public void onSuccess(final Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1249803504")) {
            ipChange.ipc$dispatch("-1249803504", new Object[]{this, objArr});
            return;
        }
        final SendPicTask sendPicTask = this.task;
        long msgId = sendPicTask.msgId;
        final IMMessage iMMessage = sendPicTask.message;
        MainThreadExecutor.post(() -> {
            IpChange lambdaChange = $ipChange;
            if (AndroidInstantRuntime.support(lambdaChange, "1534580528")) {
                lambdaChange.ipc$dispatch("1534580528", new Object[]{this, msgId, objArr, iMMessage});
                return;
            }
            // Progress is set by the msgId from the upload notification, the key in
            // mResentPicMsgMap, and this happens before onSendSuccess replaces the message's id
            // with the server id.
            this.task.fragment.updatePercent(100, msgId);
            this.task.fragment.onSendSuccess(objArr, iMMessage);
        });
    }

    @Override
    public void onFailure(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1770859804")) {
            ipChange.ipc$dispatch("-1770859804", new Object[]{this, str});
            return;
        }
        LogUtil.d(NativeChatFragment.TAG, "sendPicMessage onFailure");
        MainThreadExecutor.post(new SendPicFailureTask(this));
    }
}
