/*
 * Holds one notice message: an integer id, its text, a link for the message and a link for more
 * messages. These can be set through the four-argument constructor, the setters or the public
 * fields.
 */
package com.gallafen.mall.mainpage.bean.keys;

public class NoteContentBean {
    public int    msgId;
    public String value;
    public String eventLink;
    public String moreMsgLink;

    public NoteContentBean() {}

    public String getEventLink() {
        return eventLink;
    }

    public String getMoreMsgLink() {
        return moreMsgLink;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getValue() {
        return value;
    }

    public void setEventLink(String eventLink) {
        this.eventLink = eventLink;
    }

    public void setMoreMsgLink(String moreMsgLink) {
        this.moreMsgLink = moreMsgLink;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "NoteContentBean{" +
                ", msgId=" + msgId +
                ", value='" + value + '\'' +
                ", eventLink='" + eventLink + '\'' +
                ", moreMsgLink='" + moreMsgLink + '\'' +
                '}';
    }

    /**
     * Sets every field, so unlike the no-arg constructor it leaves nothing at 0 or null unless
     * those values are passed in.
     */
    public NoteContentBean(int msgId, String value, String eventLink, String moreMsgLink) {
        this.msgId = msgId;
        this.value = value;
        this.eventLink = eventLink;
        this.moreMsgLink = moreMsgLink;
    }

}
