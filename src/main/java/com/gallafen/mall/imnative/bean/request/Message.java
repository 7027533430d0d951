/*
 * Holds the body of one chat message: content of any object type, an int code for its content
 * kind, a reserved string and an avatar flag. The two-argument constructor fills the content and
 * kind, and the remaining fields are set through setters.
 */
package com.gallafen.mall.imnative.bean.request;

import com.gallafen.mall.imnative.enums.IMMessageContentType;

/**
 * 消息属性
 */
public class Message {
    public Object content; // 消息内容正文

    public int isHtml; // 消息内容类型

    public String reservedData; // 保留字段

    public boolean withoutAvatar; // 消息控件是否展示头像

    @Override
    public String toString() {
        // reservedData is left out of this text form.
        return "Message{" +
            "content=" + content +
            ", isHtml=" + isHtml +
            ", withoutAvatar=" + withoutAvatar +
            '}';
    }

    public Message(Object content, int isHtml) {
        this.content = content;
        this.isHtml = isHtml;
    }

    /**
     * Maps a content-kind code to its IMMessageContentType description by checking the text, image
     * and HTML codes in that order; a code matching none of them falls through to a fixed fallback
     * text.
     */
    private String getMessageType(int code){
        if(IMMessageContentType.TYPE_TEXT.getCode() == code){
            return IMMessageContentType.TYPE_TEXT.getDescription();
        }
        if(IMMessageContentType.TYPE_IMAGE.getCode() == code){
            return  IMMessageContentType.TYPE_IMAGE.getDescription();
        }
        if(IMMessageContentType.TYPE_HTML.getCode() == code){
            return  IMMessageContentType.TYPE_HTML.getDescription();
        }
        return "Unknow message content type";
    }

    /**
     * No-argument constructor leaves content null, isHtml 0 and withoutAvatar false.
     */
    public Message(){ }

    public Object getContent() {
        return content;
    }

    public int getIsHtml() {
        return isHtml;
    }

    public String getReservedData() {
        return reservedData;
    }

    public boolean getWithoutAvatar() {
        return withoutAvatar;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setIsHtml(int isHtml) {
        this.isHtml = isHtml;
    }

    public void setReservedData(String reservedData) {
        this.reservedData = reservedData;
    }

    public void setWithoutAvatar(boolean withoutAvatar) {
        this.withoutAvatar = withoutAvatar;
    }
}
