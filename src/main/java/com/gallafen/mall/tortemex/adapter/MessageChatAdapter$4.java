/*
 * A click listener that holds only the adapter and no row position or message, so its native
 * onClick works on adapter-wide state.
 */
package com.gallafen.mall.tortemex.adapter;

import android.view.View;

import com.ali.fixHelper;

class MessageChatAdapter$4 implements View.OnClickListener {
    final MessageChatAdapter this$0;

    static {
        fixHelper.fixfunc(new int[]{8047, 1});
    }

    MessageChatAdapter$4(MessageChatAdapter adapter) {
        this$0 = adapter;
    }

    @Override
    public native void onClick(View v);
}
