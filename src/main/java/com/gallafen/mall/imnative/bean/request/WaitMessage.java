/*
 * Request body naming the dialog to wait on, with a getter and setter.
 */
package com.gallafen.mall.imnative.bean.request;

public class WaitMessage {
    public String dialogId;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }
}
