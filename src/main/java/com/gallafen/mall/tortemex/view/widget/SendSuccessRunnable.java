/*
 * Runs on the UI thread after a first send succeeds and passes the server response and message to
 * onSendResponse, which stores the message and marks the last row sent.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.r2.diablo.arch.library.base.log.FloatLog;

class SendSuccessRunnable implements Runnable {
    final SendMessageCallback callback;
    final String response;

    SendSuccessRunnable(SendMessageCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    public void run() {
        FloatLog.info(NativeChatView.class.getSimpleName(), "sendMessage onSuccess");
        callback.task.view.onSendResponse(response, callback.task.plugin);
    }
}
