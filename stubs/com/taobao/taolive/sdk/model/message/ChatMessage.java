/* Stand-in for the live SDK (taolive, not served): a comment in the room. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class ChatMessage implements Serializable {
}
