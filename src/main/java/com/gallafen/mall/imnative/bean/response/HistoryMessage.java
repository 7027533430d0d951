/*
 * One message entry in a history response, holding its id, sender, the talker's nickname, creation
 * time, type string and content as JSON text. Every field is public and mirrored by a getter and
 * setter.
 */
package com.gallafen.mall.imnative.bean.response;

import com.gallafen.mall.imnative.bean.UserInfo;

public class HistoryMessage {
    public Long id;       // 消息体id

    /**
     * Holds a whole UserInfo object rather than a number; toString prints it under the label
     * userInfo.
     */
    public UserInfo senderId;     // 消息发送者

    public String talkerNickName; //聊天一方的昵称

    /**
     * Boxed Integer, so the time value must fit in 32 bits and may be null.
     */
    public Integer createDate;    // 产生时间

    public String messageType;    // 消息类型

    /**
     * Kept as a raw JSON string; nothing here parses it.
     */
    public String content;      // 消息Json

    @Override
    public String toString() {
        // Null fields print as null, and each label is a plain word followed by a colon.
        return "Message" +
            " id:" + id +
            " userInfo:" + senderId +
            " talkerNickName:" + talkerNickName +
            " createDate:" + createDate +
            " messageType:" + messageType +
            " content:" + content;
    }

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

    public UserInfo getSenderId() {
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

    public void setSenderId(UserInfo senderId) {
        this.senderId = senderId;
    }

    public void setTalkerNickName(String talkerNickName) {
        this.talkerNickName = talkerNickName;
    }
}
