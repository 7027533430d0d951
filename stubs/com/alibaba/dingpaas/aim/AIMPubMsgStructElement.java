package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * One piece of a struct message. Nothing here checks which of textContent, uidElement and
 * atElement matches elementType.
 */
public final class AIMPubMsgStructElement implements Serializable {
    public static final long serialVersionUID = -5035057474091414922L;

    /**
     * The no-argument constructor keeps this default too, so elementType is null only if the field
     * is later assigned null directly.
     */
    public AIMMsgStructElementType elementType = AIMMsgStructElementType.ELEMENT_TYPE_UNKNOWN; //type
    public AIMPubMsgTextContent textContent; //text
    public AIMPubMsgStructElementUid uidElement; // uid
    public AIMPubMsgStructElementAt atElement; // at element

    public AIMPubMsgStructElement(AIMMsgStructElementType elementType, AIMPubMsgTextContent textContent,
            AIMPubMsgStructElementUid uidElement, AIMPubMsgStructElementAt atElement) {
        // a null type keeps the ELEMENT_TYPE_UNKNOWN default
        if (elementType != null) {
            this.elementType = elementType;
        }
        this.textContent = textContent;
        this.uidElement = uidElement;
        this.atElement = atElement;
    }

    public AIMPubMsgStructElement() {}

    public AIMPubMsgStructElementAt getAtElement() {
        return atElement;
    }

    public AIMMsgStructElementType getElementType() {
        return elementType;
    }

    public AIMPubMsgTextContent getTextContent() {
        return textContent;
    }

    public AIMPubMsgStructElementUid getUidElement() {
        return uidElement;
    }

    public String toString() {
        return "AIMPubMsgStructElement{elementType=" + elementType + ",textContent=" + textContent + ",uidElement=" + uidElement + ",atElement=" + atElement + "}";
    }
}
