/*
 * A WebViewClient for one message's web view that keeps the adapter and that message. For each
 * link, its native shouldOverrideUrlLoading returns true if the app handles the address itself, or
 * false if the WebView loads it.
 */
package com.gallafen.mall.tortemex.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

class MessageChatAdapter$2 extends WebViewClient {
    final MessageChatAdapter this$0;
    final IMMessagePlugin val$item;

    static {
        fixHelper.fixfunc(new int[]{8014, 1});
    }

    MessageChatAdapter$2(MessageChatAdapter adapter, IMMessagePlugin item) {
        this$0 = adapter;
        val$item = item;
    }

    @Override
    public native boolean shouldOverrideUrlLoading(WebView view, String url);
}
