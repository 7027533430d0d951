/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): the
 * acknowledgement of a sent message, carrying its id and the send status. */
package com.taobao.tao.messagekit.core.model;

public class Ack extends BaseMessage {
    private Object status;

    public Ack(BaseMessage message) {
        header.messageId = message.header.messageId;
        header.topic = message.header.topic;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

}
