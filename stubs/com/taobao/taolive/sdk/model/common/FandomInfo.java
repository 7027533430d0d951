/* Stand-in for the live SDK (taolive, not served): a fan-group (fandom) room. */
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;

public class FandomInfo implements Serializable {
    public String topic;
    public String topicNamespace;
    public AccountInfo broadCaster;
}
