package com.alibaba.dingpaas.aim;

import java.io.Serializable;

// element uid
public final class AIMPubMsgStructElementUid implements Serializable {
    /**
     * Fixed stream id. Changing it breaks deserialization of earlier serialized instances.
     */
    public static final long serialVersionUID = 3470086190158557512L;

    public String uid; // uid
    public String defaultNick; // default nick
    public String prefix; // prefix

    /**
     * All three strings are stored as given, nulls included, and prefix has no default.
     */
    public AIMPubMsgStructElementUid(String uid, String defaultNick, String prefix) {
        this.uid = uid;
        this.defaultNick = defaultNick;
        this.prefix = prefix;
    }

    public AIMPubMsgStructElementUid() {}

    public String getDefaultNick() {
        return defaultNick;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getUid() {
        return uid;
    }

    public String toString() {
        return "AIMPubMsgStructElementUid{uid=" + uid + ",defaultNick=" + defaultNick + ",prefix=" + prefix  + "}";
    }
}
