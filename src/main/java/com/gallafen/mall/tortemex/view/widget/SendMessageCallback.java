/*
 * Receives the outcome of a first send from the chat service and posts it to the view's uiHandler
 * as a SendSuccessRunnable or a SendFailureRunnable.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.gallafen.common.plugin.IMCallBackPlugin;

class SendMessageCallback implements IMCallBackPlugin {
    final SendMessageTask task;

    SendMessageCallback(SendMessageTask task) {
        this.task = task;
    }

    public void onFailure(String response) {
        this.task.view.uiHandler.post(new SendFailureRunnable(this));
    }

    public void onSuccess(String response) {
        this.task.view.uiHandler.post(new SendSuccessRunnable(this, response));
    }
}
