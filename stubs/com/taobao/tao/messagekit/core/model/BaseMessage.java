/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): a channel
 * message: header (id, topic, sub type) and body (result code). */
package com.taobao.tao.messagekit.core.model;

public class BaseMessage {
    public final Header header = new Header();
    public final Body body = new Body();

    public static class Header {
        public String messageId;
        public String topic;
        public int subType;
    }

    public static class Body {
        public int code;
    }
}
