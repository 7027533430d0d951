/*
 * Response carrying one boxed id, the last received message id, with a getter and setter.
 */
package com.gallafen.mall.imnative.bean.response;

public class ReceiveMessageResponse {
    public Long lastReceivedId;

    public Long getLastReceivedId() {
        return lastReceivedId;
    }

    public void setLastReceivedId(Long lastReceivedId) {
        this.lastReceivedId = lastReceivedId;
    }
}
