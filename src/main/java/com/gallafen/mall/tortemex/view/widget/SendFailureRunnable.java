/*
 * Posted by SendMessageCallback when a first send fails; it reaches the view and message through
 * the callback's task and calls onSendFailed.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.r2.diablo.arch.library.base.log.FloatLog;

class SendFailureRunnable implements Runnable {
    final SendMessageCallback callback;


    SendFailureRunnable(SendMessageCallback callback) {
        this.callback = callback;
    }

    public void run() {
        FloatLog.info(NativeChatView.class.getSimpleName(), "sendMessage onFailure");
        callback.task.view.onSendFailed(callback.task.plugin);
    }
}
