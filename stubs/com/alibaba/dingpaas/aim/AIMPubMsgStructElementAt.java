package com.alibaba.dingpaas.aim;

import java.io.Serializable;

// element @
public final class AIMPubMsgStructElementAt implements Serializable {
    /**
     * Fixed stream id. Changing it breaks deserialization of earlier serialized instances.
     */
    public static final long serialVersionUID = 8100686790071092580L;

    public boolean isAtAll = false; //@all
    public String uid; //id
    public String defaultNick; //default nick

    /**
     * uid and defaultNick are stored as given even when isAtAll is true, and nothing clears or
     * checks them.
     */
    public AIMPubMsgStructElementAt(boolean isAtAll, String uid, String defaultNick) {
        this.isAtAll = isAtAll;
        this.uid = uid;
        this.defaultNick = defaultNick;
    }

    public AIMPubMsgStructElementAt() {}

    public String getDefaultNick() {
        return defaultNick;
    }

    public boolean getIsAtAll() {
        return isAtAll;
    }

    public String getUid() {
        return uid;
    }

    public String toString() {
        return "AIMPubMsgStructElementAt{isAtAll=" + isAtAll + ",uid=" + uid + ",defaultNick=" + defaultNick  + "}";
    }
}
