/*
 * Holds the view, row position and message of one resend, and posts both outcomes to the view's
 * uiHandler: success goes to onSendResult through ResendSuccessRunnable, and failure goes to
 * onResendFailed through ResendFailureRunnable.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

import com.gallafen.common.plugin.IMCallBackPlugin;

class ResendMessageCallback implements IMCallBackPlugin {
    final NativeChatView view;
    final int position;
    final IMMessagePlugin plugin;

    ResendMessageCallback(NativeChatView view, int position, IMMessagePlugin plugin) {
        this.view = view;
        this.position = position;
        this.plugin = plugin;
    }

    public void onFailure(String message) {
        view.uiHandler.post(new ResendFailureRunnable(this));
    }

    public void onSuccess(String response) {
        view.uiHandler.post(new ResendSuccessRunnable(this, response));
    }
}
