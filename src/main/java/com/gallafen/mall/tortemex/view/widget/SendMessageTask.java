/*
 * Runs on the worker thread that sendText starts and hands the message to the view's chat service,
 * with a SendMessageCallback to report back.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

class SendMessageTask implements Runnable {
    final NativeChatView view;
    final IMMessagePlugin plugin;

    SendMessageTask(NativeChatView view, IMMessagePlugin plugin) {
        this.view = view;
        this.plugin = plugin;
    }

    public void run() {
        view.chatService.sendMessage(plugin, new SendMessageCallback(this));
    }
}
