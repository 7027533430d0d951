/*
 * Runs on the UI thread after a failed resend and passes the callback's row position and message
 * to onResendFailed.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.r2.diablo.arch.library.base.log.FloatLog;

class ResendFailureRunnable implements Runnable {
    final ResendMessageCallback callback;

    ResendFailureRunnable(ResendMessageCallback callback) {
        this.callback = callback;
    }

    public void run() {
        FloatLog.info(NativeChatView.class.getSimpleName(), "resendMessage onFailure");
        callback.view.onResendFailed(callback.position, callback.plugin);
    }
}
