/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): turns a
 * received unit into a message carrying the channel data id. */
package com.taobao.tao.messagekit.core.utils;

import com.taobao.tao.messagekit.core.model.BaseMessage;
import com.taobao.tao.messagekit.core.model.MessagePackage;
import com.taobao.tao.messagekit.core.model.Protocol;

public class MessageParser {
    public static MessagePackage parse(Protocol protocol, String dataId, int dataType, String appKey, long receivedTime) {
        if (protocol == null || protocol.data == null || protocol.data.length == 0) {
            return null;
        }
        BaseMessage message = new BaseMessage();
        message.header.messageId = dataId;
        MessagePackage pack = new MessagePackage(message);
        pack.dataId = dataId;
        return pack;
    }
}
