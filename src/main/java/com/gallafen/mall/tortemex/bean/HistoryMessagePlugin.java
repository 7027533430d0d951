/*
 * Holds one message from a dialog's history: its id, sender info, talker nickname, send timestamp,
 * type and content. Every field has a getter and a setter, and toString prints them all on one
 * line.
 */
package com.gallafen.mall.tortemex.bean;

public class HistoryMessagePlugin {

    /**
     * 消息id
     */
    Long id;
    /**
     * 发送者
     */
    UserInfoPlugin senderId;

    String talkerNickName;
    /**
     * 发送时间--时间戳
     */
    Integer createDate;
    /**
     * 消息类型
     */
    String messageType;
    /**
     * 消息内容
     */
    String content;

    public String getContent() {
        return content;
    }

    public Integer getCreateDate() {
        return createDate;
    }

    public Long getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public UserInfoPlugin getSenderId() {
        return senderId;
    }

    public String getTalkerNickName() {
        return talkerNickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(Integer createDate) {
        this.createDate = createDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSenderId(UserInfoPlugin senderId) {
        this.senderId = senderId;
    }

    public void setTalkerNickName(String talkerNickName) {
        this.talkerNickName = talkerNickName;
    }

    /**
     * The line starts with the label MessagePlugin and prints senderId through that object's own
     * toString.
     */
    @Override
    public String toString() {
        return "MessagePlugin id:" + id + " userInfo:" + senderId + " talkerNickName:" + talkerNickName + " createDate:" + createDate + " messageType:" + messageType + " content:" + content;
    }
}
