/*
 * Carries the result of a resend started by NativeChatFragment.sendMsg(position, message) back to
 * the fragment. The fragment, row position and message are fixed when it is built. onSuccess hands
 * the response array to ResendSuccessTask and onFailure creates ResendFailureTask; both are posted
 * to the main thread, where they call onReSendSuccess or onReSendFailed. The failure text itself
 * is not passed on.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.imnative.bean.IMMessage;

import app.im.listener.ResponseCallback;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

public class ResendCallback implements ResponseCallback {
    public static transient IpChange $ipChange;
    public final NativeChatFragment fragment;
    public final int position;
    public final IMMessage message;

    public ResendCallback(NativeChatFragment nativeChatFragment, int position, IMMessage iMMessage) {
        this.fragment = nativeChatFragment;
        this.position = position;
        this.message = iMMessage;
    }

    @Override
    public void onSuccess(final Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1544323396")) {
            ipChange.ipc$dispatch("1544323396", new Object[]{this, objArr});
            return;
        }
        LogUtil.d(NativeChatFragment.TAG, "resendMessage onSuccess");
        // Posting keeps onReSendSuccess and its adapter updates on the main thread, whatever
        // thread ChatService answers on.
        MainThreadExecutor.post(new ResendSuccessTask(this, objArr));
    }

    @Override
    public void onFailure(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "674577968")) {
            ipChange.ipc$dispatch("674577968", new Object[]{this, str});
            return;
        }
        LogUtil.d(NativeChatFragment.TAG, "resendMessage onFailure");
        MainThreadExecutor.post(new ResendFailureTask(this));
    }
}
