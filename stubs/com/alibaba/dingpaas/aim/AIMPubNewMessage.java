package com.alibaba.dingpaas.aim;

import java.io.Serializable;

// new message
public final class AIMPubNewMessage implements Serializable {
    public static final long serialVersionUID = -3103994199046300945L;

    public AIMPubMessage msg; // msg
    /**
     * The no-argument constructor keeps this default too, so type is null only if the field is
     * later assigned null directly.
     */
    public AIMMsgSourceType type = AIMMsgSourceType.SOURCE_TYPE_UNKNOWN; // source type

    public AIMPubNewMessage(AIMPubMessage msg, AIMMsgSourceType type) {
        this.msg = msg;
        // a null type keeps the SOURCE_TYPE_UNKNOWN default
        if (type != null) {
            this.type = type;
        }
    }

    public AIMPubNewMessage() {}

    public AIMPubMessage getMsg() {
        return msg;
    }

    public AIMMsgSourceType getType() {
        return type;
    }

    public String toString() {
        return "AIMPubNewMessage{msg=" + msg + ",type=" + type  + "}";
    }
}
