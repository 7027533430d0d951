/*
 * Response to a send-message request, carrying one boxed message id.
 */
package com.gallafen.mall.imnative.bean.response;

public class SendMessageResponse {
    public Long messageId;

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }
}
