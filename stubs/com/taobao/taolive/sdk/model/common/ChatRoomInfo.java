/* Stand-in for the live SDK (taolive, not served): the chat room of a live room. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {
    public String roomId;
}
