package com.gallafen.mall.imnative.bean.request;

/**
 * Who opens a chat dialog: sent first when a client connects to the chat server.
 */
public class Authorise {
    private String dialogId;
    private String userId;
    private Integer userType;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
