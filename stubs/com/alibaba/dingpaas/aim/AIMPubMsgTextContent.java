/* Stand-in for the DingPaaS messaging engine (native SDK, not served): text content of a message. */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMPubMsgTextContent implements Serializable {
    public String text;

    public AIMPubMsgTextContent() {
    }

    public AIMPubMsgTextContent(String text) {
        this.text = text;
    }
}
