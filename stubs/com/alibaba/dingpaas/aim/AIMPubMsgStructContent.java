package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

// struct message
public final class AIMPubMsgStructContent implements Serializable {
    /**
     * Fixed stream id, so serialized forms stay readable while the fields stay compatible.
     */
    public static final long serialVersionUID = 8456379340724674613L;

    public ArrayList<AIMPubMsgStructElement> elements; //element

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public AIMPubMsgStructContent(ArrayList<AIMPubMsgStructElement> elements) {
        this.elements = elements;
    }

    public AIMPubMsgStructContent() {}

    public ArrayList<AIMPubMsgStructElement> getElements() {
        return elements;
    }

    public String toString() {
        return "AIMPubMsgStructContent{elements=" + elements  + "}";
    }
}
