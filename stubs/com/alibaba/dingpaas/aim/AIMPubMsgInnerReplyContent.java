package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * Holds a single simple body together with its content type tag.
 */
public final class AIMPubMsgInnerReplyContent implements Serializable {
    public static final long serialVersionUID = 656925066682326235L;

    public AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    public AIMPubMsgSimpleContent content;

    public AIMPubMsgInnerReplyContent() {

    }

    public AIMPubMsgInnerReplyContent(AIMMsgContentType contentType, AIMPubMsgSimpleContent content) {
        super();
        // A null type leaves CONTENT_TYPE_UNKNOW in place, so the field is non-null unless
        // assigned directly.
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
        return "AIMPubMsgInnerReplyContent{" +
                "contentType=" + contentType +
                ",content=" + content +
                '}';
    }
}
