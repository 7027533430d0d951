/* Stand-in for the cloud-play SDK (hmcp, not served): the JSON payload of a message. */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class MessagePayload implements Serializable {
    public int code;
}
