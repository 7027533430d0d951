package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * Carries a content type tag beside a simple body and a reply body. The constructor does not check
 * that the bodies that are set match the tag.
 */
public final class AIMPubMsgInnerCombineContent implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -4649597321572671996L;

    public AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    public AIMPubMsgSimpleContent simpleContent;
    public AIMPubMsgReplyContent replyContent;

    public AIMPubMsgInnerCombineContent() {

    }

    public AIMPubMsgInnerCombineContent(AIMMsgContentType contentType, AIMPubMsgSimpleContent simpleContent, AIMPubMsgReplyContent replyContent) {
        super();
        // A null type keeps the CONTENT_TYPE_UNKNOW default instead of clearing the field.
        if(contentType != null) {
            this.contentType = contentType;
        }
        this.simpleContent = simpleContent;
        this.replyContent = replyContent;
    }

    public AIMMsgContentType getContentType() {
        return contentType;
    }

    public AIMPubMsgReplyContent getReplyContent() {
        return replyContent;
    }

    public AIMPubMsgSimpleContent getSimpleContent() {
        return simpleContent;
    }

    @Override
    public String toString() {
        return "AIMPubMsgInnerCombineContent{" +
                "contentType=" + contentType +
                ",simpleContent=" + simpleContent +
                ",replyContent=" + replyContent +
                '}';
    }
}
