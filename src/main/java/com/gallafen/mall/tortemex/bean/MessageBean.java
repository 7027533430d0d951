package com.gallafen.mall.tortemex.bean;

/**
 * A new chat message the floating assistant shows as a toast: its dialog and text.
 */
public class MessageBean {
    private String dialogId;
    private String text;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
