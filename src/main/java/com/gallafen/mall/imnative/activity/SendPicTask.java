/*
 * Runnable that sendPicMsg starts on a new thread once a picture is uploaded. It sends the
 * message, now pointing at the uploaded URLs, through the fragment's ChatService, and keeps the
 * upload's msgId so SendPicCallback can update progress on the right entry.
 */
package com.gallafen.mall.imnative.activity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.imnative.bean.IMMessage;

public class SendPicTask implements Runnable {
    public static transient IpChange $ipChange;
    public final NativeChatFragment fragment;
    public final IMMessage message;
    public final long msgId;

    public SendPicTask(NativeChatFragment nativeChatFragment, IMMessage iMMessage, long msgId) {
        this.fragment = nativeChatFragment;
        this.message = iMMessage;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1205758439")) {
            ipChange.ipc$dispatch("1205758439", new Object[]{this});
            return;
        }
        this.fragment.service.sendMessage(this.message, new SendPicCallback(this));
    }
}
