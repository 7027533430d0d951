/*
 * Abstract Handler for message events. Subclasses supply onNewMsg for MessageBean arrivals, and
 * handleMessage overrides Handler's hook for Message objects delivered on this handler's looper
 * thread.
 */
package com.gallafen.mall.tortemex.manager;

import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.bean.MessageBean;

/**
 * 消息的监听类
 */
public abstract class MsgDataListener extends Handler {
    private static final String TAG = "MsgDataListener";

    static {
        fixHelper.fixfunc(new int[]{10793, 10794});
    }

    public native void doNewMsg(MessageBean messageBean);

    /**
     * The only abstract method, which every subclass must implement.
     */
    public abstract void onNewMsg(MessageBean messageBean);

    @Override
    public native void handleMessage(Message msg) ;
}
