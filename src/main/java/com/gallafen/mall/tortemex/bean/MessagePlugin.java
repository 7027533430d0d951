/*
 * Wraps message content of any type together with an int type code. For toString, it turns that
 * code into a readable type name by matching it against the text, image and HTML content types.
 */
package com.gallafen.mall.tortemex.bean;

import com.gallafen.mall.imnative.enums.IMMessageContentType;

public class MessagePlugin {

    Object content;

    /**
     * Despite its name, isHtml is read as a content-type code and compared against the codes of
     * IMMessageContentType.
     */
    int isHtml;

    public MessagePlugin(Object content, int isHtml) {
        this.content = content;
        this.isHtml = isHtml;
    }

    public MessagePlugin() {
    }

    /**
     * Codes are checked in the order text, image, HTML, and any other value gives the fixed string
     * "Unknow message content type".
     */
    private String getMessageType(int typeCode) {
        if (IMMessageContentType.TYPE_TEXT.getCode() == typeCode) {
            return IMMessageContentType.TYPE_TEXT.getDescription();
        } else if (IMMessageContentType.TYPE_IMAGE.getCode() == typeCode) {
            return IMMessageContentType.TYPE_IMAGE.getDescription();
        } else if (IMMessageContentType.TYPE_HTML.getCode() == typeCode) {
            return IMMessageContentType.TYPE_HTML.getDescription();
        } else {
            return "Unknow message content type";
        }
    }

    public Object getContent() {
        return content;
    }

    public int getIsHtml() {
        return isHtml;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setIsHtml(int isHtml) {
        this.isHtml = isHtml;
    }

    @Override
    public String toString() {
        return "MessagePlugin content:" + content + " message type:" + getMessageType(isHtml);
    }
}
