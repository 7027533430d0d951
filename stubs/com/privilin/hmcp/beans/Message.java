/* Stand-in for the cloud-play SDK (hmcp, not served): a message from the cloud instance to the app. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class Message implements Serializable {
    public int type;
    public String payload;

    @Override
    public String toString() {
        return "Message{type=" + type + ", payload=" + payload + "}";
    }
}
