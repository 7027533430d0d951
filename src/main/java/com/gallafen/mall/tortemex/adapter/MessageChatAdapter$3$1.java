/*
 * A dialog button listener bound to the long-click listener in this$1, which carries the pressed
 * row's position and text; its native onClick handles the chosen button.
 */
package com.gallafen.mall.tortemex.adapter;

import android.content.DialogInterface;

import com.ali.fixHelper;

class MessageChatAdapter$3$1 implements DialogInterface.OnClickListener {
    final MessageChatAdapter$3 this$1;

    static {
        fixHelper.fixfunc(new int[]{9953, 1});
    }

    MessageChatAdapter$3$1(MessageChatAdapter$3 listener) {
        this$1 = listener;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
