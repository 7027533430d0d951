/*
 * A plain bean of one stored push message, which the afinal @Table annotation binds to the Msg
 * table; callers fill and read it only through its getter and setter pairs. Being Serializable
 * lets a message travel in an Intent or Bundle. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding or removing a field breaks reading an object written with
 * the older shape.
 */
package com.gallafen.mall.push.bean;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * One pushed message as it is stored in the message table (Msg, the table PushDatabase's queries
 * read): what kind it is, for whom, its text, extra data and whether it was read.
 */
@Table(name = "Msg")
public class MessageDto implements Serializable {

    private int id;
    private String msgId;
    private int msgType;
    /**
     * Holds a PushMsgOperateTypeEnum code, 1 or 2; an unset value stays 0, which matches neither.
     */
    private int oType;
    private String title;
    private String body;
    private String desc;
    private int ctime;
    private String uid;
    /**
     * A String rather than an int, since it lists PushMsgNotifyTypeEnum codes such as "1" and "2"
     * rather than holding one number.
     */
    private String notifyType;
    private String extData;
    private String url;
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getOType() {
        return oType;
    }

    public void setOType(int oType) {
        this.oType = oType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
