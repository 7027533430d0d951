/*
 * Runs on the UI thread after a resend succeeds, passing the stored position, message and server
 * response to onSendResult so that row is marked sent.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.r2.diablo.arch.library.base.log.FloatLog;

class ResendSuccessRunnable implements Runnable {
    final ResendMessageCallback callback;
    final String response;

    ResendSuccessRunnable(ResendMessageCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    public void run() {
        FloatLog.info(NativeChatView.class.getSimpleName(), "resendMessage onSuccess");
        callback.view.onSendResult(callback.position, response, callback.plugin);
    }
}
