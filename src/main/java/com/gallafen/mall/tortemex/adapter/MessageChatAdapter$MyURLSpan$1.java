/*
 * A dialog button listener bound to a MyURLSpan in this$1, whose cleaned link address and
 * one-entry copy menu its native onClick can use.
 */
package com.gallafen.mall.tortemex.adapter;

import android.content.DialogInterface;

import com.ali.fixHelper;

class MessageChatAdapter$MyURLSpan$1 implements DialogInterface.OnClickListener {
    final MessageChatAdapter.MyURLSpan this$1;

    static {
        fixHelper.fixfunc(new int[]{1986, 1});
    }

    MessageChatAdapter$MyURLSpan$1(MessageChatAdapter.MyURLSpan span) {
        this$1 = span;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
