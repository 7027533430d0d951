/*
 * Mutable, serializable record of one push message: display text, message and source ids, integer
 * type and style codes, a display window given by two long times, an extension string, three spare
 * string slots and a shown flag. Setters store values and getters return them unchanged, with no
 * validation, so any string may be null and any number zero. Besides these accessors it builds a
 * combined log key and a text dump of every field.
 */
package com.gallafen.mall.push.bean;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Transient;

import java.io.Serializable;

public class PushMessage implements Serializable {
    /**
     * Fixed serialization version. Keeping it unchanged lets instances serialized earlier still
     * deserialize after compatible field changes; changing it makes those stored forms unreadable.
     */
    @Transient
    private static final long serialVersionUID = -1236493540725562539L;

    private String title;
    private String text;
    private String ticker;
    private String msgId;
    private String sourceId;
    private String pushId;
    private int msgType;
    private String imgUrl;
    private int notifyType;
    private int showStyle;
    private int showPosition;
    private long showStartTime;
    private long showEndTime;
    private String extension;
    private String other1;
    private String other2;
    private String other3;
    /**
     * New instances start at 0. The flag is an int rather than a boolean, so callers set and
     * compare numeric codes.
     */
    private int isShowed = 0;


    public String getExtension() {
        return extension;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsShowed() {
        return isShowed;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Joins the two ids with a semicolon for log lines. A null id prints as the text null, so
     * msgId "m7" with no pushId gives "m7;null".
     */
    public String getMsgkey4Log() {
        return msgId + ";" + pushId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getOther1() {
        return other1;
    }

    public String getOther2() {
        return other2;
    }

    public String getOther3() {
        return other3;
    }

    public String getPushId() {
        return pushId;
    }

    public long getShowEndTime() {
        return showEndTime;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public long getShowStartTime() {
        return showStartTime;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getText() {
        return text;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsShowed(int isShowed) {
        this.isShowed = isShowed;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    public void setOther3(String other3) {
        this.other3 = other3;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setShowEndTime(long showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Dumps all eighteen instance fields in declaration order for logging. The two show times
        // are wrapped in quotes like the strings while the other numbers are not, so an unset
        // start time appears as showStartTime='0'.
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", ticker='" + ticker + '\'' +
                ", msgId='" + msgId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", pushId='" + pushId + '\'' +
                ", msgType=" + msgType +
                ", imgUrl='" + imgUrl + '\'' +
                ", notifyType=" + notifyType +
                ", showStyle=" + showStyle +
                ", showPosition=" + showPosition +
                ", showStartTime='" + showStartTime + '\'' +
                ", showEndTime='" + showEndTime + '\'' +
                ", extension='" + extension + '\'' +
                ", other1='" + other1 + '\'' +
                ", other2='" + other2 + '\'' +
                ", other3='" + other3 + '\'' +
                ", isShowed=" + isShowed +
                '}';
    }
}
