/*
 * Carries the id returned for a sent message, as a Long that stays null until it is set.
 */
package com.gallafen.mall.tortemex.bean;

public class SendMessageResponsePlugin {

    /**
     * 消息id
     */
    Long messageId;

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }
}
