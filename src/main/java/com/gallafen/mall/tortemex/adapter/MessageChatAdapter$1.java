/*
 * A click listener for one chat row that captures the adapter, the row position and the message
 * when the row is bound. The native onClick and resendMsg work on these captured values. The
 * static access$000 lets other classes call the private resendMsg with any position and message.
 */
package com.gallafen.mall.tortemex.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

class MessageChatAdapter$1 implements View.OnClickListener {
    final MessageChatAdapter this$0;
    final int val$position;
    final IMMessagePlugin val$item;

    static {
        fixHelper.fixfunc(new int[]{7845, 7846});
    }

    MessageChatAdapter$1(MessageChatAdapter adapter, int position, IMMessagePlugin item) {
        this$0 = adapter;
        val$position = position;
        val$item = item;
    }

    // accessor used by the hotfixed native code
    static void access$000(MessageChatAdapter$1 listener, int position, IMMessagePlugin message) {
        listener.resendMsg(position, message);
    }

    private native void resendMsg(int position, IMMessagePlugin message);

    @Override
    public native void onClick(View v);

}
