package com.gallafen.mall.tortemex.view.widget;

import lib.net.http.client.ResponseCallback;

/**
 * Posts both outcomes to the view's uiHandler, so the view's handlers run on the UI thread.
 */
class SendMessageCallback implements ResponseCallback {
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
