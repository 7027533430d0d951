/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): a message
 * with its channel data id and the time it took to parse. */
package com.taobao.tao.messagekit.core.model;

public class MessagePackage {
    public BaseMessage msg;
    public String dataId;
    public long parseCost;

    public MessagePackage(BaseMessage msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg.getClass().getSimpleName() + "{dataId=" + dataId + ", id=" + msg.header.messageId + ", topic="
                + msg.header.topic + "}";
    }
}
