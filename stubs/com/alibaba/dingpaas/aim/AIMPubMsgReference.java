package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Copy of the fields of a referenced message: sender, conversation, mid, creation time, content
 * and extension.
 */
public final class AIMPubMsgReference implements Serializable {
    public static final long serialVersionUID = 609382833498258527L;

    public String sender;
    public String appCid;
    public String mid;
    /**
     * Stays 0 when not set. The no-arg constructor leaves it at 0, and toString prints it as a
     * plain number.
     */
    public long createdAt = 0;
    public AIMPubMsgReferenceContent referenceContent;
    public HashMap<String,String> extension;

    public AIMPubMsgReference() {

    }

    public AIMPubMsgReference(String sender, String appCid, String mid, long createdAt, AIMPubMsgReferenceContent referenceContent, HashMap<String, String> extension) {
        super();
        this.sender = sender;
        this.appCid = appCid;
        this.mid = mid;
        this.createdAt = createdAt;
        this.referenceContent = referenceContent;
        // The content and extension objects are stored by reference, so mutating them afterwards
        // changes this reference too.
        this.extension = extension;
    }

    public String getAppCid() {
        return appCid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public String getMid() {
        return mid;
    }

    public AIMPubMsgReferenceContent getReferenceContent() {
        return referenceContent;
    }

    public String getSender() {
        return sender;
    }

    @Override
    public String toString() {
        return "AIMPubMsgReference{" +
                "sender=" + sender +
                ",appCid=" + appCid +
                ",mid=" + mid +
                ",createdAt=" + createdAt +
                ",referenceContent=" + referenceContent +
                ",extension=" + extension +
                '}';
    }
}
