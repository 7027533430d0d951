/*
 * Plain holder of a user id and a nickname, both Strings with getter and setter pairs that read
 * null until set.
 */
package com.gallafen.mall.imnative.bean;

/**
 * The sender of a chat history message.
 */
public class UserInfo {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
