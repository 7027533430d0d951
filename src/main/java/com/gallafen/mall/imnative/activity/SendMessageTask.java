/*
 * Runnable that NativeChatFragment.sendMsg(String) starts on a new thread to hand one text message
 * to the fragment's ChatService, together with a SendMessageCallback that brings the result back
 * to the main thread. It reads fragment.service when it runs, not when it is built.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.imnative.bean.IMMessage;

public class SendMessageTask implements Runnable {
    public static transient IpChange $ipChange;
    public final NativeChatFragment fragment;
    public final IMMessage message;

    public SendMessageTask(NativeChatFragment nativeChatFragment, IMMessage iMMessage) {
        this.fragment = nativeChatFragment;
        this.message = iMMessage;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1402271944")) {
            ipChange.ipc$dispatch("1402271944", new Object[]{this});
            return;
        }
        this.fragment.service.sendMessage(this.message, new SendMessageCallback(this));
    }
}
