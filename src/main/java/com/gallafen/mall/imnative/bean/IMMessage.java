/*
 * Plain data holder for one stored chat message: each field has a getter and setter pair with no
 * checks, defaults or derived values, so a getter returns exactly what the last setter stored.
 * Primitive fields (id, messageId, msgType, msgTime, status, talkerId, percent, withoutAvatar,
 * userSend) read 0 or false until set, and the String fields read null.
 */
package com.gallafen.mall.imnative.bean;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Table;

/**
 * One chat message of the native IM as the push database keeps it (FinalDb's table immessage, the
 * one PushDatabase's queries read): who sent it in which dialog, its kind, time, send status and
 * its text, html or picture.
 */
@Table(name = "immessage")
public class IMMessage {
    /**
     * id is an int and messageId a long; they are separate fields and nothing in this class ties
     * one to the other.
     */
    private int id;
    private boolean withoutAvatar;
    private String belongId;
    private String reservedData;
    private long messageId;
    private int msgType;
    private long msgTime;
    private int status;
    /**
     * talkerId is a long while belongId, uid and dialogId are Strings, so comparing it with those
     * needs a conversion.
     */
    private long talkerId;
    private String uid;
    private String dialogId;
    private String text;
    private String html;
    /**
     * origin, middle and thumbnail carry the same three path names as IMImage, but this class
     * copies nothing from it; whoever builds the message must set all three.
     */
    private String origin;
    private String thumbnail;
    private String middle;

    public void setWithoutAvatar(boolean withoutAvatar) {
        this.withoutAvatar = withoutAvatar;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public void setReservedData(String reservedData) {
        this.reservedData = reservedData;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTalkerId(long talkerId) {
        this.talkerId = talkerId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getText() {
        return text;
    }

    public String getOrigin() {
        return origin;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /** Read by the native chat screens and adapters (app.im.chat.ChatService, im.chat.adapter.MessageChatAdapter). */
    private int percent;
    private boolean userSend;
    /**
     * tempThumbNail is independent of thumbnail; setting one leaves the other unchanged.
     */
    private String tempThumbNail;
    private String talkerNickName;
    private String nativaJs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getWithoutAvatar() {
        return withoutAvatar;
    }

    public String getBelongId() {
        return belongId;
    }

    public String getReservedData() {
        return reservedData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getStatus() {
        return status;
    }

    public long getTalkerId() {
        return talkerId;
    }

    public String getUid() {
        return uid;
    }

    public String getHtml() {
        return html;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Any int is stored as given; no range is enforced here.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean getUserSend() {
        return userSend;
    }

    public void setUserSend(boolean userSend) {
        this.userSend = userSend;
    }

    public String getTempThumbNail() {
        return tempThumbNail;
    }

    public void setTempThumbNail(String tempThumbNail) {
        this.tempThumbNail = tempThumbNail;
    }

    public String getTalkerNickName() {
        return talkerNickName;
    }

    public void setTalkerNickName(String talkerNickName) {
        this.talkerNickName = talkerNickName;
    }

    public String getNativaJs() {
        return nativaJs;
    }

    public void setNativaJs(String nativaJs) {
        this.nativaJs = nativaJs;
    }
}
