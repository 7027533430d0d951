/*
 * A long-click listener for one chat row that keeps the adapter, the row position and the row's
 * text. Its native onLongClick returns whether the press was consumed, and that decides whether a
 * normal click still follows.
 */
package com.gallafen.mall.tortemex.adapter;

import android.view.View;

import com.ali.fixHelper;

class MessageChatAdapter$3 implements View.OnLongClickListener {
    final MessageChatAdapter this$0;
    final int val$position;
    final String val$text;

    static {
        fixHelper.fixfunc(new int[]{7963, 1});
    }

    MessageChatAdapter$3(MessageChatAdapter adapter, int position, String text) {
        this$0 = adapter;
        val$position = position;
        val$text = text;
    }

    @Override
    public native boolean onLongClick(View v);

}
