package com.gallafen.mall.imnative.bean.request;

/**
 * A chat message a client sends into a dialog; content is the message as JSON.
 */
public class SendMessage {
    private Integer messageType;
    private String dialogId;
    private String content;

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
