/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): turns a
 * received unit into a message carrying the channel data id, the unit as its body data and, when the unit is a
 * JSON object with a "topic", that topic (the maker's packing is not known here). */
package com.taobao.tao.messagekit.core.utils;

import com.taobao.tao.messagekit.core.model.BaseMessage;
import com.taobao.tao.messagekit.core.model.MessagePackage;
import com.taobao.tao.messagekit.core.model.Protocol;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {
    public static MessagePackage parse(Protocol protocol, String dataId, int dataType, String appKey, long receivedTime) {
        if (protocol == null || protocol.data == null || protocol.data.length == 0) {
            return null;
        }
        BaseMessage message = new BaseMessage();
        message.header.messageId = dataId;
        message.body.data = protocol.data;
        try {
            message.header.topic = new JSONObject(new String(protocol.data, StandardCharsets.UTF_8)).optString("topic", null);
        } catch (JSONException e) {
            // not a JSON object: a message without a topic
        }
        MessagePackage pack = new MessagePackage(message);
        pack.dataId = dataId;
        return pack;
    }
}
