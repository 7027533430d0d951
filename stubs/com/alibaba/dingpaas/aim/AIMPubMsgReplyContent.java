package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * Pairs the referenced message with the reply body written against it.
 */
public final class AIMPubMsgReplyContent implements Serializable {
    public static final long serialVersionUID = -6541472911320224163L;

    public AIMPubMsgReference referenceMsg;
    public AIMPubMsgInnerReplyContent replyContent;

    public AIMPubMsgReplyContent() {

    }

    public AIMPubMsgReplyContent(AIMPubMsgReference referenceMsg, AIMPubMsgInnerReplyContent replyContent) {
        super();
        this.referenceMsg = referenceMsg;
        // Both parts are stored as passed. Either may be null, and toString then prints "null" for
        // it.
        this.replyContent = replyContent;
    }

    public AIMPubMsgReference getReferenceMsg() {
        return referenceMsg;
    }

    public AIMPubMsgInnerReplyContent getReplyContent() {
        return replyContent;
    }

    @Override
    public String toString() {
        return "AIMPubMsgReplyContent{" +
                "referenceMsg=" + referenceMsg +
                ",replyContent=" + replyContent +
                '}';
    }
}
