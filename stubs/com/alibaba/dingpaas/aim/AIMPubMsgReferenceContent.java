package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMPubMsgReferenceContent implements Serializable {
    /**
     * AIMPubMsgInnerReplyContent uses the same value. Java checks the id together with the class
     * name, so the two do not clash.
     */
    public static final long serialVersionUID = 656925066682326235L;

    public AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    public AIMPubMsgSimpleContent content;

    public AIMPubMsgReferenceContent() {

    }

    public AIMPubMsgReferenceContent(AIMMsgContentType contentType, AIMPubMsgSimpleContent content) {
        super();
        // A null type leaves CONTENT_TYPE_UNKNOW in place.
        if(contentType != null) {
            this.contentType = contentType;
        }
        this.content = content;
    }

    public AIMPubMsgSimpleContent getContent() {
        return content;
    }

    public AIMMsgContentType getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return "AIMPubMsgReferenceContent{" +
                "contentType=" + contentType +
                ",content=" + content +
                '}';
    }
}
