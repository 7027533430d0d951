/*
 * A dialog button listener bound to the MessageChatAdapter$1 row listener in this$1, through which
 * its native onClick can reach that row's message and position.
 */
package com.gallafen.mall.tortemex.adapter;

import android.content.DialogInterface;

import com.ali.fixHelper;

class MessageChatAdapter$1$1 implements DialogInterface.OnClickListener {
    final MessageChatAdapter$1 this$1;

    static {
        fixHelper.fixfunc(new int[]{4178, 1});
    }

    MessageChatAdapter$1$1(MessageChatAdapter$1 listener) {
        this$1 = listener;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
